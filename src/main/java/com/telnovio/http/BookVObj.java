/*
 * Serializable book record with public fields; id starts empty, the rest stay null until assigned.
 */
package com.telnovio.http;

import java.io.Serializable;
import java.util.Date;

public class BookVObj implements Serializable {
	public String id = "";
	public String title;
	public String author;
	public String ISBN;
	public String price;
	public Date   publishDate;
	
	public BookVObj() {
		
	}
	
	
	
}

/*
 * Holds one query row as an array of strings, set within the package by the pager's row reader.
 */
package com.telnovio.jdbc;

public class RowMapArray {

	protected String[] info;
	   
 	public RowMapArray() {
 	}
  
 	public String[] getInfo() {
 		return this.info;
 	}
 	
 	void setInfo(String[] newInfo) {
 		this.info = newInfo;
 	}
  
 	
 
}

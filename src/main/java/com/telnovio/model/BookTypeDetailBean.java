/*
 * Carries a type id, a book id and a row id as strings, all starting empty rather than null,
 * without any database access.
 */
package com.telnovio.model;

public class BookTypeDetailBean {
	private String typeid="";
	private String bookid="";
	public String getTypeid() {
		return this.typeid;
	}
	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}
	public String getBookid() {
		return this.bookid;
	}
	public void setBookid(String bookid) {
		this.bookid = bookid;
	}
	private String id="";

	public String getId() {
		return this.id;
	}
	public void setId(String id) {
		this.id = id;
	}
}

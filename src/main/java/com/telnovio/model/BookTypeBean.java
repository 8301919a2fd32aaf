/*
 * Holds a book type's id and title as plain strings with no database access; both start as empty
 * strings, not null.
 */
package com.telnovio.model;

public class BookTypeBean {
	private String title="";

	public String getTitle() {
		return this.title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	private String id="";

	public String getId() {
		return this.id;
	}
	public void setId(String id) {
		this.id = id;
	}
}

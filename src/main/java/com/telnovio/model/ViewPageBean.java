package com.telnovio.model;

/**
 * Plain holder for a page's title, content and id, the same fields ViewPage keeps, without any
 * database access.
 */
public class ViewPageBean {
	private String title;
	private String content;
	private String id;

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String value) {
		this.title = value;
	}

	public String getContent() {
		return this.content;
	}

	public void setContent(String value) {
		this.content = value;
	}

	public String getId() {
		return this.id;
	}

	public void setId(String value) {
		this.id = value;
	}
}

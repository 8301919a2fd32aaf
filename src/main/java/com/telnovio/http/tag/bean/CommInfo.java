/*
 * Bean pairing a string id with a title, both null until set and returned as stored.
 */
package com.telnovio.http.tag.bean;

/**
 * An id and title pair read by CommonService.
 */
public class CommInfo {
	private String id;
	private String title;

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}

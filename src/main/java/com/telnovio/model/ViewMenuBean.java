/*
 * Holds the same six string fields as ViewMenu (viewid, title, url, role, img and id) with no
 * database access. Values are stored and returned exactly as given, with no checks or defaults
 * applied.
 */
package com.telnovio.model;

public class ViewMenuBean {
	private String viewid;
	private String title;
	private String url;
	private String role;
	private String img;
	private String id;

	public String getViewid() {
		return this.viewid;
	}

	public void setViewid(String value) {
		this.viewid = value;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String value) {
		this.title = value;
	}

	public String getUrl() {
		return this.url;
	}

	public void setUrl(String value) {
		this.url = value;
	}

	public String getRole() {
		return this.role;
	}

	public void setRole(String value) {
		this.role = value;
	}

	public String getImg() {
		return this.img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getId() {
		return this.id;
	}

	public void setId(String value) {
		this.id = value;
	}
}

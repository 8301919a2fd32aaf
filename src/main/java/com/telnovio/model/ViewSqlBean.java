/*
 * Holds one SQL row of a view: its id, the owning view's id, and the item, link1, type, value and
 * link2 strings, read and written only through getters and setters.
 */
package com.telnovio.model;

public class ViewSqlBean {
	private int id;
	/**
	 * ViewService.save and update set this to the parent view's id just before the row is
	 * inserted.
	 */
	private int viewId;
	private String item;
	private String link1;
	private String type;
	private String value;
	private String link2;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getViewId() {
		return viewId;
	}

	public void setViewId(int viewId) {
		this.viewId = viewId;
	}

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public String getLink1() {
		return link1;
	}

	public void setLink1(String link1) {
		this.link1 = link1;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getLink2() {
		return link2;
	}

	public void setLink2(String link2) {
		this.link2 = link2;
	}

}

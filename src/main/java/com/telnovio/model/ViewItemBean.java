/*
 * Pairs a numeric pid with one item text; the accessors store and return the values without
 * checks.
 */
package com.telnovio.model;

/**
 * One item of a view that is kept out of its list.
 */
public class ViewItemBean {
	private int pid;
	private String item;

	public int getPid() {
		return this.pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public String getItem() {
		return this.item;
	}

	public void setItem(String item) {
		this.item = item;
	}
}

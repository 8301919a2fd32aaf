/*
 * Plain bean for a listed view row: int id and pid, a type, a view name and a key name. Every
 * value is returned exactly as set.
 */
package com.telnovio.model;

/**
 * One eformlist row: a view listed on an e-form.
 */
public class EformListBean {
	private int id;
	/**
	 * The int fields read 0 until set, and the strings read null.
	 */
	private int pid;
	private String type;
	private String viewName;
	private String keyName;

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getPid() {
		return this.pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public String getType() {
		return this.type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getViewName() {
		return this.viewName;
	}

	public void setViewName(String viewName) {
		this.viewName = viewName;
	}

	public String getKeyName() {
		return this.keyName;
	}

	public void setKeyName(String keyName) {
		this.keyName = keyName;
	}
}

/*
 * Holds one form item's id, wfformid, type, title and name, all as text. Nothing here checks that
 * wfformid names an existing WfFormBean id.
 */
package com.telnovio.workflow.model;

/**
 * Plain holder with the same fields as WfFormItem but no database access.
 */
public class WfFormItemBean {
	private String id;
	private String wfformid;
	/**
	 * Free text; this class does not limit the values type may take.
	 */
	private String type;
	private String title;
	private String name;

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getWfformid() {
		return this.wfformid;
	}

	public void setWfformid(String wfformid) {
		this.wfformid = wfformid;
	}

	public String getType() {
		return this.type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}
}

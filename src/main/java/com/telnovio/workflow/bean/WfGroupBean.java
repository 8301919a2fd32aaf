/*
 * Pairs a group id with its pid, both as text, behind accessors that only store and return them.
 */
package com.telnovio.workflow.bean;

/**
 * A group and its parent.
 */
public class WfGroupBean {
	private String id;
	private String pid;

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPid() {
		return this.pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}
}

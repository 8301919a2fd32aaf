/*
 * Holds a form's id and name as text, through accessors that only store and return them.
 */
package com.telnovio.workflow.model;

/**
 * Plain holder with the same fields as WfForm but no database access.
 */
public class WfFormBean {
	private String id;
	private String name;

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}
}

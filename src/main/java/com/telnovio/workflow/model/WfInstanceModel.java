/*
 * Holds a workflow instance's id, wfName, creator, creation date and status as plain strings, with
 * accessors that neither parse nor check them.
 */
package com.telnovio.workflow.model;

/**
 * Plain holder of one WFINSTANCE row.
 */
public class WfInstanceModel {
	private String id;
	private String wfName;
	/**
	 * Text, not a date type, so ordering or comparing dates relies on the stored format.
	 */
	private String createdDate;
	private String createdUser;
	private String status;

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getWfName() {
		return this.wfName;
	}

	public void setWfName(String wfName) {
		this.wfName = wfName;
	}

	public String getCreatedDate() {
		return this.createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public String getCreatedUser() {
		return this.createdUser;
	}

	public void setCreatedUser(String createdUser) {
		this.createdUser = createdUser;
	}

	public String getStatus() {
		return this.status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}

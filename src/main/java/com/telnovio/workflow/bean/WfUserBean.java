/*
 * Wraps one user value as text behind a bare getter and setter.
 */
package com.telnovio.workflow.bean;

/**
 * A user found for a workflow task.
 */
public class WfUserBean {
	private String user;

	public String getUser() {
		return this.user;
	}

	public void setUser(String user) {
		this.user = user;
	}
}

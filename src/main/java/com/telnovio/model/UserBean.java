/*
 * Holds a user's text id, name, pid and layers, with bare accessors that only store and return
 * each value.
 */
package com.telnovio.model;

/**
 * A user as a node of the group tree.
 */
public class UserBean {
	private String id;
	private String userName;
	private String pid;
	/**
	 * An int, so it reads 0 when never set.
	 */
	private int layers;

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserName() {
		return this.userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPid() {
		return this.pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public int getLayers() {
		return this.layers;
	}

	public void setLayers(int layers) {
		this.layers = layers;
	}
}

/*
 * Carries one group's id, name, ancestorID, description and pos between layers without touching
 * the database. Each field is set and read through a bare setter and getter that neither checks
 * nor converts anything.
 */
package com.telnovio.model;

/**
 * Plain holder with the same fields as Group but no database access.
 */
public class GroupBean {
	private int id;
	private String groupName;
	/**
	 * Held as text although id is an int, so matching the two needs a conversion.
	 */
	private String ancestorID;
	private String description;
	/**
	 * Reads 0 when never set, the same as id.
	 */
	private int pos;

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getGroupName() {
		return this.groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getAncestorID() {
		return this.ancestorID;
	}

	public void setAncestorID(String ancestorID) {
		this.ancestorID = ancestorID;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getPos() {
		return this.pos;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}
}

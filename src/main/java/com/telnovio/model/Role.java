/*
 * Holds a role's id, name, description and pos, each read and written through a bare getter and
 * setter with no checks.
 */
package com.telnovio.model;

/**
 * Plain holder of one T_ROLE row.
 */
public class Role {
	/**
	 * Null until set, unlike pos, which starts at 0.
	 */
	private Integer roleId;
	private String roleName;
	private String description;
	private int pos;

	public Integer getRoleId() {
		return this.roleId;
	}

	public void setRoleId(Integer roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return this.roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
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

/*
 * Plain bean for a detail form row: int id and pid, plus type, name and param1 as strings. The
 * ints read 0 and the strings null until set.
 */
package com.telnovio.model;

/**
 * One eformdetail row: a detail form of an e-form.
 */
public class EformDetailBean {
	private int id;
	/**
	 * pid is an int, so an unset value reads as 0 rather than null.
	 */
	private int pid;
	private String type;
	private String name;
	private String param1;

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

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParam1() {
		return this.param1;
	}

	public void setParam1(String param1) {
		this.param1 = param1;
	}
}

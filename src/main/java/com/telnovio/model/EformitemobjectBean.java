/*
 * Plain bean for a linked item object row. It holds int id and pid, plus type, name, key and three
 * free-form params as strings. Nothing here validates or relates these fields, so every value is
 * returned exactly as set.
 */
package com.telnovio.model;

/**
 * One eformitemobject row: a linked item object of an e-form.
 */
public class EformitemobjectBean {
	private int id;
	/**
	 * pid is an int that defaults to 0 rather than null when unset.
	 */
	private int pid;
	private String type;
	private String name;
	/**
	 * key is a plain string field; it is not used for equality or hashing, since the bean
	 * overrides neither.
	 */
	private String key;
	/**
	 * param1 to param3 carry no meaning in this bean; they are stored and returned unchanged.
	 */
	private String param1;
	private String param2;
	private String param3;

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

	public String getKey() {
		return this.key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getParam1() {
		return this.param1;
	}

	public void setParam1(String param1) {
		this.param1 = param1;
	}

	public String getParam2() {
		return this.param2;
	}

	public void setParam2(String param2) {
		this.param2 = param2;
	}

	public String getParam3() {
		return this.param3;
	}

	public void setParam3(String param3) {
		this.param3 = param3;
	}
}

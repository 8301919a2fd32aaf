/*
 * Holds an id, name, sex and weight for the trial mapping, each behind a bare getter and setter.
 */
package com.telnovio.test.hibernate;

import java.util.Date;

/**
 * Demo entity of the Hibernate trials.
 */
public class Cat {
	private String id;
	private String name;
	private char sex;
	private Date weight;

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

	public char getSex() {
		return this.sex;
	}

	public void setSex(char sex) {
		this.sex = sex;
	}

	public Date getWeight() {
		return this.weight;
	}

	public void setWeight(Date weight) {
		this.weight = weight;
	}
}

/*
 * Maps name and a generated id as a JPA entity; id reads 0 until the provider assigns it.
 */
package com.telnovio.test.openjpa.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * Demo JPA entity of the OpenJPA trials.
 */
@Entity
public class Animal {
	@Id
	@GeneratedValue
	private int id;
	private String name;

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}
}

/*
 * Holds one account's id, first and last name, email and test value behind bare accessors.
 * AcountDao3 stores the id, names and email into account, and SimpleExample's mapper fills them
 * back from it.
 */
package com.telnovio.test.spring;

/**
 * Demo row of the account table used by the Spring trials.
 */
public class Acount {
	private int id;
	private String firstName;
	private String lastName;
	private String email;
	private String test;

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFirstName() {
		return this.firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return this.lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getEmail() {
		return this.email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTest() {
		return this.test;
	}

	public void setTest(String test) {
		this.test = test;
	}
}

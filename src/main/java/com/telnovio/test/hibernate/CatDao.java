/*
 * Moves Cat data between a Hibernate session and the name, sex and weight fields held here.
 * setSession must come first. save builds a new Cat from the fields, update overwrites the Cat
 * with the current id, and load copies that Cat into the fields.
 */
package com.telnovio.test.hibernate;

import java.util.Date;

import org.hibernate.Session;

public class CatDao {
	
	private Session session;
	private String id;
	private String name;
	private char sex;
	private Date weight; 
	public void setSession(Session session) {
		this.session = session;
	}
	public Session getSession() {
		return session;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public char getSex() {
		return sex;
	}
	public void setSex(char sex) {
		this.sex = sex;
	}
	public Date getWeight() {
		return weight;
	}
	public void setWeight(Date weight) {
		this.weight = weight;
	}

	public void save(){
		Cat cat = new Cat();
		cat.setName(name);
		cat.setSex(sex);
		cat.setWeight(weight);
		session.save(cat);
	}
	
	public void update(){
		// Session.get returns null for an unknown id, which makes the setters below throw
		// NullPointerException; load fails the same way.
		Cat cat = (Cat)(session.get(Cat.class,id));
		cat.setName(name);
		cat.setSex(sex);
		cat.setWeight(weight);
		session.update(cat);
	}
	
	public void load(){
		Cat cat = (Cat)(session.get(Cat.class,id));
		name=cat.getName();
		sex=cat.getSex();
		weight = cat.getWeight();
	}

	
	
}

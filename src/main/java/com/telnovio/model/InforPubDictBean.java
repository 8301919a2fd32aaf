/*
 * Carries an id, pid, wordName, wordValue and notes together through bare setters and getters that
 * check nothing and touch no database.
 */
package com.telnovio.model;

/**
 * Plain holder with the same fields as InforPubDict but no database access.
 */
public class InforPubDictBean {
	/**
	 * An Integer, not an int, so it stays null until set and an entry with no id can be told apart
	 * from id 0.
	 */
	private Integer id;
	private String pid;
	private String wordName;
	private String wordValue;
	private String notes;

	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getPid() {
		return this.pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getWordName() {
		return this.wordName;
	}

	public void setWordName(String wordName) {
		this.wordName = wordName;
	}

	public String getWordValue() {
		return this.wordValue;
	}

	public void setWordValue(String wordValue) {
		this.wordValue = wordValue;
	}

	public String getNotes() {
		return this.notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}
}

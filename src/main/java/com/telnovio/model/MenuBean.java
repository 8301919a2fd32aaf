/*
 * Carries the eleven fields of one menu entry, from its link and image to its role, pinDao and
 * attachFiles values, through bare setters and getters. Nothing is validated or looked up, so
 * whatever one caller stores is exactly what the next caller reads.
 */
package com.telnovio.model;

/**
 * Plain holder with the same fields as Menu but no database access.
 */
public class MenuBean {
	private int id;
	/**
	 * Text while id is an int, so comparing pid with another entry's id needs a conversion.
	 */
	private String pid;
	private String menuName;
	private String menuURL;
	private String viewAppName;
	private String parameter;
	private String image;
	/**
	 * Stays 0 when never set, the same as id.
	 */
	private int pos;
	/**
	 * One plain String; this class does no splitting or matching of it.
	 */
	private String role;
	private String pinDao;
	private String attachFiles;

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPid() {
		return this.pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getMenuName() {
		return this.menuName;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	public String getMenuURL() {
		return this.menuURL;
	}

	public void setMenuURL(String menuURL) {
		this.menuURL = menuURL;
	}

	public String getViewAppName() {
		return this.viewAppName;
	}

	public void setViewAppName(String viewAppName) {
		this.viewAppName = viewAppName;
	}

	public String getParameter() {
		return this.parameter;
	}

	public void setParameter(String parameter) {
		this.parameter = parameter;
	}

	public String getImage() {
		return this.image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public int getPos() {
		return this.pos;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}

	public String getRole() {
		return this.role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getPinDao() {
		return this.pinDao;
	}

	public void setPinDao(String pinDao) {
		this.pinDao = pinDao;
	}

	public String getAttachFiles() {
		return this.attachFiles;
	}

	public void setAttachFiles(String attachFiles) {
		this.attachFiles = attachFiles;
	}
}

/*
 * Carries seven values of one entry through bare setters and getters with no checks. Its menuName,
 * menuURL, image, pos and role have the same names and types as in MenuBean.
 */
package com.telnovio.model;

/**
 * Plain holder with the same fields as PinDao but no database access.
 */
public class PinDaoBean {
	private int id;
	/**
	 * A String, whereas MenuBean's id is an int, so linking the two needs a conversion.
	 */
	private String menuID;
	private String menuName;
	private String menuURL;
	private String image;
	private int pos;
	private String role;

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getMenuID() {
		return this.menuID;
	}

	public void setMenuID(String menuID) {
		this.menuID = menuID;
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
}

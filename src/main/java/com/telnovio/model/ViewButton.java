/*
 * Holds one button record as plain properties: two int ids that default to 0 and four strings that
 * default to null. The accessors store and return values unchanged, with no checks.
 */
package com.telnovio.model;

public class ViewButton {
	private int id;
	/**
	 * A plain int, so it reads 0 until set.
	 */
	private int viewAppId;
	private String actionName;
	private String codeType;
	private String actionCode;
	private String actionRole;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getViewAppId() {
		return viewAppId;
	}

	public void setViewAppId(int viewAppId) {
		this.viewAppId = viewAppId;
	}

	public String getCodeType() {
		return codeType;
	}

	public void setCodeType(String codeType) {
		this.codeType = codeType;
	}

	public String getActionName() {
		return actionName;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	public String getActionCode() {
		return actionCode;
	}

	public void setActionCode(String actionCode) {
		this.actionCode = actionCode;
	}

	public String getActionRole() {
		return actionRole;
	}

	public void setActionRole(String actionRole) {
		this.actionRole = actionRole;
	}

}

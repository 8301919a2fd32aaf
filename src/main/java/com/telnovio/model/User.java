/*
 * Holds one user's useId, name, password, userState and deleteSymbol, passing each value through a
 * bare getter and setter.
 */
package com.telnovio.model;

/**
 * Plain holder of one T_USER row.
 */
public class User {
	private int useId;
	private String userName;
	/**
	 * Stored exactly as the caller sets it; this class neither hashes nor compares it.
	 */
	private String password;
	private String userState;
	/**
	 * Text, not a boolean, so callers compare it against whatever values they store.
	 */
	private String deleteSymbol;

	public int getUseId() {
		return this.useId;
	}

	public void setUseId(int useId) {
		this.useId = useId;
	}

	public String getUserName() {
		return this.userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return this.password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUserState() {
		return this.userState;
	}

	public void setUserState(String userState) {
		this.userState = userState;
	}

	public String getDeleteSymbol() {
		return this.deleteSymbol;
	}

	public void setDeleteSymbol(String deleteSymbol) {
		this.deleteSymbol = deleteSymbol;
	}
}

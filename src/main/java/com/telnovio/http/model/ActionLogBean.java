/*
 * Holds one action-log entry as plain fields with no database access; its id is an int, whereas
 * ActionLog's id is a string.
 */
package com.telnovio.http.model;

public class ActionLogBean {

	private String userName;

	private String actionName;

	private String actionDateTime;

	private String ip;
	
	private int id;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String aUserName) {
		userName = aUserName;
	}

	public String getActionName() {
		return actionName;
	}

	public void setActionName(String aActionName) {
		actionName = aActionName;
	}

	public String getActionDateTime() {
		return actionDateTime;
	}

	public void setActionDateTime(String aActionDateTime) {
		actionDateTime = aActionDateTime;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String aIp) {
		ip = aIp;
	}
	
	public int getId() {
		return id;
	}

	public void setId(int aId) {
		id = aId;
	}
	
}

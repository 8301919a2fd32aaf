/*
 * Declares a decision hook: setters supply the connection, request, id and task and process names,
 * and returnDecision then yields the outcome string.
 */
package com.telnovio.workflow.iface;

import java.sql.Connection;
import java.sql.Statement;

import javax.servlet.http.HttpServletRequest;


public interface ITaskDecision {
	public void setConn(Connection conn,Statement st);
	public void setHttpReq(HttpServletRequest req);
	public void setId(Integer id);
	public String returnDecision();
	public void setTaskName(String taskName);
	public void setProcessName(String pn);
	
}

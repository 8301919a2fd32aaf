/*
 * Holds a process instance id and a mutable list of WfSessions. getWfSessions returns the live
 * list, so callers such as takeOverMainSession add and remove sessions in place. The definition
 * getters return null and the definition setters discard their argument.
 */
package com.telnovio.workflow.impl;

import com.telnovio.workflow.api.ProcessInstance;
import com.telnovio.workflow.iface.IProcessDefinition;
import com.telnovio.workflow.iface.ITaskDefinition;

import java.util.ArrayList;
import java.util.List;

public class ProcessInstanceImpl implements ProcessInstance {
	private String id;
	
	private List<WfSession> wfSessions = new ArrayList<WfSession>(); 
	
	@Override
	public String getId() {
		return this.id;
	}

	@Override
	public String setId(String id) {
		this.id = id;
		// Returns the id it was given, so callers can assign and chain in one expression.
		return id;
	}

	@Override
	public IProcessDefinition getPdf() {
		return null;
	}

	@Override
	public ITaskDefinition getTaskDf() {
		return null;
	}

	@Override
	public List<WfSession> getWfSessions() {
		return this.wfSessions;
	}

	@Override
	public void setPdf(IProcessDefinition pdf) {

	}

	@Override
	public void setTaskDf(ITaskDefinition taskDf) {

	}

	@Override
	public void addWfSession(WfSession session) {
		this.wfSessions.add(session);
	}

}

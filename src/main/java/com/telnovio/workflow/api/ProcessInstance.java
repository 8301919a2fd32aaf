/*
 * Declares one running process instance: its id, current task definition, process definition and
 * the WfSession objects gathered for it.
 */
package com.telnovio.workflow.api;

import com.telnovio.workflow.iface.IProcessDefinition;
import com.telnovio.workflow.iface.ITaskDefinition;
import com.telnovio.workflow.impl.WfSession;

import java.util.List;

public interface ProcessInstance {

	public String getId();
	/**
	 * Unlike the other setters, setId returns a String.
	 */
	public String setId(String id);
	public ITaskDefinition getTaskDf();
	public void setTaskDf(ITaskDefinition taskDf);
	public IProcessDefinition getPdf();
	public void setPdf(IProcessDefinition pdf);
	public List<WfSession> getWfSessions();
	/**
	 * Sessions are added one at a time, and getWfSessions reads them back as a List.
	 */
	public void addWfSession(WfSession wfSession);
}

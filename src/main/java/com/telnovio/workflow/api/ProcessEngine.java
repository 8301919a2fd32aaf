/*
 * Declares the engine contract: it holds the current process and task definitions, a session
 * service and a status, and builds ExcutionService objects for task work. It also keeps process
 * instances as a list and finds one by id.
 */
package com.telnovio.workflow.api;

import com.telnovio.workflow.iface.IProcessDefinition;
import com.telnovio.workflow.iface.ITaskDefinition;
import com.telnovio.workflow.impl.WfSession;
import com.telnovio.workflow.impl.WfSessionsService;

import java.util.List;

public interface ProcessEngine {

	public ITaskDefinition getTaskDf();

	public void setTaskDf(ITaskDefinition taskDf);

	public IProcessDefinition getPdf();

	public void setPdf(IProcessDefinition pdf);

	public WfSessionsService getWfSessionsService();

	public void setWfSessionsService(WfSessionsService wfSessionsService);

	/**
	 * Looks up a WfSession by a workflow name and an activity name, both passed as strings.
	 */
	public WfSession getWfSession(final String webWorkFlowName, final String activityName);

	public void handleWfSession();

	public void setStatus(String status);

	public String getStatus();

	/**
	 * Returns an ExcutionService, the same type that getExcutionService returns.
	 */
	public ExcutionService createTaskInstance();

	/**
	 * The Class argument fixes the return type, so callers need no cast.
	 */
	public <T> T get(Class<T> classtype);

	/**
	 * Lookup by name returns Object, so callers must cast the result.
	 */
	public Object get(String servicename);

	public ExcutionService getExcutionService();

	public List<ProcessInstance> getProcessInstances();

	public void setProcessInstances(List<ProcessInstance> processInstances);

	/**
	 * 根据id获取流程实例
	 * @param id - 流程实例ID
	 */
	public ProcessInstance getProcessInstanceById(String id);
}

/*
 * Refuses a task when it or its process instance has status "1" or "2", and otherwise keeps the
 * task's workflow, task name and last user for the caller. load reads both rows through the DAOs
 * and throws WorkflowException with a code for each status. processInstanceId is filled only
 * through its setter.
 */
package com.telnovio.workflow.service;

import com.telnovio.workflow.bean.TaskInstanceModel;
import com.telnovio.workflow.exception.WorkflowException;
import com.telnovio.workflow.impl.WfSession;
import com.telnovio.workflow.model.WfInstanceDao;
import com.telnovio.workflow.model.WfInstanceModel;
import com.telnovio.workflow.model.WfTaskInstanceDao;

import javax.annotation.Resource;

public class WfandtaskInstanceStatusService
{

	public WfandtaskInstanceStatusService()
	{
	}

	public String getWf()
	{
		return wf;
	}

	public void setWf(String wf)
	{
		this.wf = wf;
	}

	public String getTask()
	{
		return task;
	}

	public void setTask(String task)
	{
		this.task = task;
	}

	public String getLastUser()
	{
		return lastUser;
	}

	public void setLastUser(String lastUser)
	{
		this.lastUser = lastUser;
	}

	public String getProcessInstanceId()
	{
		return processInstanceId;
	}

	public void setProcessInstanceId(String processInstanceId)
	{
		this.processInstanceId = processInstanceId;
	}

	public void load(WfSession wfSession)
			throws Exception
	{
		TaskInstanceModel taskInstanceModel = wfTaskInstanceDao
				.load(wfSession.getId());
		WfInstanceModel wfInstanceModel = wfInstanceDao
				.load(wfSession.getProcessInstanceId());
		// The instance is checked before the task, so when both match, the instance's code is the
		// one thrown.
		if(wfInstanceModel.getStatus().equals("1"))
			throw new WorkflowException("3023");			
		if(wfInstanceModel.getStatus().equals("2"))
			throw new WorkflowException("3024");			
		if(taskInstanceModel.getStatus().equals("1"))
			throw new WorkflowException("3025");
		if(taskInstanceModel.getStatus().equals("2"))
			throw new WorkflowException("3026");
		// Reached only when no status check threw, so a rejected load leaves the fields unchanged.
		setWf(taskInstanceModel.getWorkflow());
		setTask(taskInstanceModel.getTask());
		setLastUser(taskInstanceModel.getLastUser());
	}

	/**
	 * Looks up the task row by id and returns its wfid, with none of load's status checks.
	 */
	public String loadProcessInstanceId(String id)throws Exception{
		TaskInstanceModel taskInstanceModel = wfTaskInstanceDao
				.load(id);
		return taskInstanceModel.getWfid();
	}
	@Resource WfInstanceDao wfInstanceDao;
	@Resource WfTaskInstanceDao wfTaskInstanceDao;
	private String wf;
	private String task;
	private String lastUser;
	private String processInstanceId;
}

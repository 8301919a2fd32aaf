/*
 * Keeps the task and process definitions plus an in-memory cache of process instances, and finds a
 * user's workflow session. getWfSession asks the application context's
 * "wfandtaskInstanceStatusService" bean for the process instance id of a session id.
 * getProcessInstanceById then takes that instance from the cached list, or loads it through
 * wfSessionsService and appends it. The caller then scans the instance's sessions for one matching
 * both id and user. createTaskInstance hands the current pdf and taskDf to the "excutionService"
 * bean, so both must be set before it is called.
 */
package com.telnovio.workflow.impl;

import com.telnovio.http.AppSession;
import com.telnovio.workflow.api.ExcutionService;
import com.telnovio.workflow.api.ProcessEngine;
import com.telnovio.workflow.api.ProcessInstance;
import com.telnovio.workflow.iface.IProcessDefinition;
import com.telnovio.workflow.iface.ITaskDefinition;
import com.telnovio.workflow.service.WfandtaskInstanceStatusService;

import java.util.ArrayList;
import java.util.List;

public class WfService implements ProcessEngine {

	/**
	 * Task graph definition; createTaskInstance passes it into each execution service it hands
	 * out.
	 */
	ITaskDefinition taskDf;

	IProcessDefinition pdf;

	/**
	 * Source of process instances when the cache has no match; must be set before
	 * getProcessInstanceById meets an id that is not cached.
	 */
	WfSessionsService wfSessionsService;

	private String status = "hi";

	/**
	 * Instances loaded so far; getProcessInstanceById appends to this list and nothing in this
	 * class removes entries.
	 */
	private List<ProcessInstance> processInstances = new ArrayList<ProcessInstance>();

	@Override
	public ITaskDefinition getTaskDf() {
		return taskDf;
	}

	@Override
	public void setTaskDf(ITaskDefinition taskDf) {
		this.taskDf = taskDf;
	}

	@Override
	public IProcessDefinition getPdf() {
		return pdf;
	}

	@Override
	public void setPdf(IProcessDefinition pdf) {
		this.pdf = pdf;
	}

	public WfSessionsService getWfSessionsService() {
		return wfSessionsService;
	}

	public void setWfSessionsService(WfSessionsService wfSessionsService) {
		this.wfSessionsService = wfSessionsService;
	}


	/**
	 * Returns the session whose id equals id and whose users field is exactly user or lists user
	 * among ";"-separated names; returns null if the id lookup throws or nothing matches.
	 */
	public WfSession getWfSession(String id, String user) {

		WfandtaskInstanceStatusService sessionService = (WfandtaskInstanceStatusService) AppSession
				.getApplicationContext().getBean("wfandtaskInstanceStatusService");

		String processInstanceId = null;
		try {
			// Any exception from the lookup ends the call with null instead of propagating.
			processInstanceId = sessionService.loadProcessInstanceId(id);
		} catch (Exception ex) {
		  return null;
		}

		ProcessInstance processInstance = this.getProcessInstanceById(processInstanceId);

		List<WfSession> wfSessions = processInstance.getWfSessions();
		WfSession wfSession = null;
		for (Integer i = 0; i < wfSessions.size(); i++) {
			WfSession session = wfSessions.get(i);
			String sId = (String) session.getId();
			String sUser = (String) session.getUsers();

			// Exact equality is tried before splitting; e.g. users "a;b" with user "b" fails
			// equals, but containsUser finds "b".
			if (sId.equals(id) && (sUser.equals(user) || containsUser(sUser, user))) {
				//user+=";"张三;"李四，张三.确保是在张三的列表里.
				wfSession = session;
				break;
			}
		}

		return wfSession;

	}

	/**
	 * Splits users on ";" and compares each trimmed part exactly, so "a; b" contains "b" but not
	 * "B". A null or empty user returns false before users is read.
	 */
	public static boolean containsUser(String users, String user) {
		if (user == null || user.length() == 0) {
			return false;
		}
		for (String u : users.split(";")) {
			if (u.trim().equals(user)) {
				return true;
			}
		}
		return false;
	}

	public void handleWfSession() {

		List<WfSession> wfSessions = new ArrayList<WfSession>();

		for (Integer i = 0; i < wfSessions.size(); i++) {
			WfSession session = wfSessions.get(i);
			String task = (String) session.getTask();
			String nextTask = this.taskDf.getNextTask(task);
			String nextType = this.taskDf.getType(nextTask);
			if (nextType.equals("join")) {
				session.setStatus("waitforjoin");// 下一节点是join,等待汇聚
			}
		}

	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Gets the bean named "excutionService" from the application context and sets this engine's
	 * current pdf and taskDf on it before returning it.
	 */
	public ExcutionService createTaskInstance() {
		ExcutionService excutionService = (ExcutionService) AppSession.getApplicationContext().getBean(
				"excutionService");
		excutionService.setPdf(pdf);
		excutionService.setTaskDf(taskDf);
		return excutionService;

	}


	@Override
	public <T> T get(Class<T> type) {
		return null;
	}

	@Override
	public Object get(String name) {
		return null;
	}

	/**
	 * Unlike createTaskInstance, builds an ExcutionServiceImpl directly and sets no definitions on
	 * it.
	 */
	public ExcutionService getExcutionService() {
		return new ExcutionServiceImpl();
	}

	public List<ProcessInstance> getProcessInstances() {
		return processInstances;
	}

	public void setProcessInstances(List<ProcessInstance> processInstances) {
		this.processInstances = processInstances;
	}


	/**
	 * Linear search of the cache by id, with a null instance id compared as "". On a miss the
	 * instance is loaded and appended, so later scans can find it without another load.
	 */
	public ProcessInstance getProcessInstanceById(String processInstanceId){
		ProcessInstance findProcessInstance = null;
		for (int i = 0; i < processInstances.size(); i++) {
			ProcessInstance instance = processInstances.get(i);
			String id = instance.getId();
			if (id == null) {
				id = "";
			}
			if (id.equals(processInstanceId)) {
				findProcessInstance = instance;
				break;
			}
		}
		if (findProcessInstance == null) {
			findProcessInstance = wfSessionsService.loadProcessInstance(processInstanceId);
			processInstances.add(findProcessInstance);
		}
		return findProcessInstance;
	}

}

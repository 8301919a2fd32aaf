/*
 * Builds process instances from stored sessions through two DAOs injected with @Resource.
 * loadProcessInstance merges four queries for one instance id into a new ProcessInstanceImpl:
 * plain and "waitforjoin" sessions, cycle users and cycle owners. refresh does the same for each
 * id that wfInstanceDao.listIds("0") returns and flattens their sessions into one list.
 */
package com.telnovio.workflow.impl;

import com.telnovio.workflow.api.ProcessInstance;
import com.telnovio.workflow.model.WfInstanceDao;
import com.telnovio.workflow.model.WfSessionsDao;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

public class WfSessionsService {

	@Resource
	WfSessionsDao wfSessionsDao;

	@Resource
	WfInstanceDao wfInstanceDao;

	/**
	 * The sessions of every running process instance, as stored (not the engine's cache).
	 */
	public List<WfSession> refresh() {

		List<WfSession> wfSessions = new ArrayList<WfSession>();

		List<String> ids = wfInstanceDao.listIds("0");
		for (int i = 0; i < ids.size(); i++) {
			wfSessions.addAll(loadProcessInstance(ids.get(i)).getWfSessions());
		}

		return wfSessions;
	}

	public ProcessInstance loadProcessInstance(String id) {
		ProcessInstanceImpl processInstanceImpl = new ProcessInstanceImpl();

		List<WfSession> all = new ArrayList<WfSession>();

		// The order of these four queries sets the order of the instance's session list; a session
		// returned by two queries is added twice.
		all.addAll(wfSessionsDao.list("0", id));
		all.addAll(wfSessionsDao.list("waitforjoin", id));
		all.addAll(wfSessionsDao.listCycleUsers("0", id));
		all.addAll(wfSessionsDao.listCycleOwners("0", id));
		for (int i = 0; i < all.size(); i++) {
			WfSession session = all.get(i);
		}
		processInstanceImpl.getWfSessions().addAll(all);
		processInstanceImpl.setId(id);
		return processInstanceImpl;

	}

}

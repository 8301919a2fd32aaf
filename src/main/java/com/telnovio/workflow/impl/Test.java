/*
 * Fetches a process instance from the engine and walks its sessions. For each session whose users
 * string equals or contains the user value, it reads the task and workflow names and the session's
 * fields. Every value read is discarded, so the only observable effects are the lookups themselves
 * and any exception they throw.
 */
package com.telnovio.workflow.impl;

import com.telnovio.http.AppSession;
import com.telnovio.workflow.api.ProcessEngine;
import com.telnovio.workflow.api.ProcessInstance;

import java.util.List;

public class Test{
	public void test(){
		ProcessEngine wfService = AppSession.getWfService();
		
		ProcessEngine engine = AppSession.getWfService();
		String processInstanceId ="?";
		ProcessInstance processInstance = engine.getProcessInstanceById(processInstanceId);
		List<WfSession> wfSessions = processInstance.getWfSessions();
		for(int i=0;i<wfSessions.size();i++) {
			WfSession session = wfSessions.get(i);
			
			String user="";
			// getUsers() must be non-null for every session, or this condition throws
			// NullPointerException.
			if(session.getUsers().equals(user) || session.getUsers()
					.indexOf(user) != -1) {
				
				wfService.getTaskDf().getName(session.getTask());
				wfService.getPdf().getName(session.getWorkflow());
				
				session.getWorkflow();
				session.getTask();
				session.getId();
				session.getUsers();
				session.getItemValue();
				session.getFromDate();
				session.getLastUser();
			}
		}
		
		
		
	}
}

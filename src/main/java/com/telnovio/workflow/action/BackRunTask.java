/*
 * Sends a running task back by reusing changeTask: the item's workflow session for the current
 * user takes the request's LastTask and LastUser as its next task and next user, is attached to a
 * fresh ExcutionService together with the request, and is advanced. The success dialog page is
 * then rendered.
 */
package com.telnovio.workflow.action;

import com.telnovio.http.Action;
import com.telnovio.http.AppSession;
import com.telnovio.workflow.api.ExcutionService;
import com.telnovio.workflow.api.ProcessEngine;
import com.telnovio.workflow.impl.WfSession;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class BackRunTask extends Action{
	
	@Override
	public void afterExcute(HttpServletRequest request, HttpServletResponse response) throws Exception {
		String id=request.getParameter("id");
		ProcessEngine wfService=AppSession.getWfService();
		ExcutionService  ts=wfService.createTaskInstance();
		WfSession wfSession=wfService.getWfSession(id, this.oasession.getUserName());
		ts.setHttpReq(request);
		wfSession.setId(id);
		wfSession.setNextTask_(request.getParameter("LastTask"));
		wfSession.setNextUser_(request.getParameter("LastUser"));
		wfSession.setOasession(this.getOasession());
		ts.setWfSession(wfSession);
		ts.changeTask();
		
		this.setForward(false);
		this.callURI("/content/dlgsucess.jsp", request, response);
		
	}

}

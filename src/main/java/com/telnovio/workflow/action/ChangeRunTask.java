/*
 * Advances a running task to the targets the user picked in the dialog. It loads the item's
 * workflow session for the current user, copies in the chosen users, saved task, cycle users and
 * owners and the distribution target, and calls changeTask on a fresh ExcutionService that also
 * holds the request. The success dialog page is rendered afterwards.
 */
package com.telnovio.workflow.action;

import com.telnovio.http.Action;
import com.telnovio.http.AppSession;
import com.telnovio.workflow.api.ExcutionService;
import com.telnovio.workflow.api.ProcessEngine;
import com.telnovio.workflow.impl.WfSession;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ChangeRunTask extends Action {
    @Override
    public void afterExcute(HttpServletRequest request, HttpServletResponse response) throws Exception {
	request.getParameter("processInstanceId");
	String id = request.getParameter("id");
	ProcessEngine wfService = AppSession.getWfService();
	ExcutionService ts = wfService.createTaskInstance();
	ts.setHttpReq(request);
	WfSession wfsession = wfService.getWfSession(id, this.oasession.getUserName());
	// No session for this id and user aborts with an exception before any routing or page output.
	if (wfsession == null) {
	    throw new Exception("hi");
	} else {
	    wfsession.setId(id);
	    wfsession.setNextTask_(null);
	    System.out.println("===============================" + request.getParameter("$$Users"));
	    wfsession.setNextUser_(request.getParameter("$$Users"));
	    wfsession.setSavedTask(request.getParameter("SavedTask"));

	    wfsession.setCycleUser_(request.getParameter("SelectCycleUser"));
	    wfsession.setCycleOwner_(request.getParameter("SelectCycleOwner"));
	    // Replaces the null set a few lines up, so the next task is whatever DistTask holds, or
	    // null when that parameter is absent.
	    wfsession.setNextTask_(request.getParameter("DistTask"));

	    wfsession.setOasession(this.getOasession());

	    wfsession.setItemValue("test !!!");
	    ts.setWfSession(wfsession);

	    ts.changeTask();
	}
	this.setForward(false);
	this.callURI("/content/dlgsucess.jsp", request, response);
    }
}

/*
 * Starts a new instance of the workflow named by the Workflow parameter and opens its first task.
 * A new WfSession carries the workflow and the current user into the execution. startProcess then
 * runs, and the id read back from the session becomes the id parameter for OpenRunTask.do.
 */
package com.telnovio.workflow.action;

import com.telnovio.http.Action;
import com.telnovio.http.AppSession;
import com.telnovio.workflow.api.ExcutionService;
import com.telnovio.workflow.api.ProcessEngine;
import com.telnovio.workflow.impl.WfSession;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 启动流程的第一步：为所选流程创建会话并启动流程，
 * 然后转到所生成任务的打开页面。
 *
 */
public class StartFirstRunTask extends Action {

	public void afterExcute(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException,
			Exception {
		ProcessEngine wfService = AppSession.getWfService();
		ExcutionService excution = wfService.createTaskInstance();
		String wf = request.getParameter("Workflow");
		
		// The session is built here instead of loaded, because no task instance exists yet for
		// this request.
		WfSession wfSession = new WfSession();
		wfSession.setWorkflow(wf);
		wfSession.setOasession(oasession);
		wfSession.setUsers(oasession.getUserName());
		
		excution.setWfSession(wfSession);
		//必须设置httpRequest
		excution.setHttpReq(request);
		excution.startProcess("");
		request.setAttribute("wfSession",excution.getWfSession());
		// The id is read from the session only after startProcess, since the session created above
		// was given no id.
		String forwardPath = "OpenRunTask.do?id="+excution.getWfSession().getId();
		callURI(forwardPath,request,response)  ;
		return;
	}

}

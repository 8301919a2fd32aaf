/*
 * Saves the form data a user entered for a running task, then shows the task again. The session is
 * loaded by id and user name. The execution gets that session and the request, and saveTask stores
 * the data. The request then goes on to OpenRunTask.do with the same id.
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
 * 执行保存正在运行的任务，即用户填报的表单，
 * 保存后重新打开该任务。
 *
 */
public class SaveRunTask extends Action {

	public void afterExcute(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException,
			Exception {
		String processInstanceId = request.getParameter("processInstanceId");
		String id = request.getParameter("id");//taskinstanceuuid就是id
		ProcessEngine wfService = AppSession.getWfService();
		ExcutionService taskInstance = wfService.createTaskInstance();
		WfSession wfSession = wfService.getWfSession(id,oasession.getUserName());
		taskInstance.setWfSession(wfSession);
		//必须设置httpRequest
		taskInstance.setHttpReq(request);
		taskInstance.getWfSession().setId(id);
		taskInstance.getWfSession().setOasession(oasession);
		// saveTask runs only after the request, the id and the user session are all on the
		// execution's session.
		taskInstance.saveTask();
		// setForward(true) is called before callURI, whose target here is another action,
		// OpenRunTask.do, rather than a JSP.
		setForward(true);
		callURI("OpenRunTask.do?id="+id,request,response);
		return;

	}

}

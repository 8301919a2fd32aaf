/*
 * Prepares the task editor for a new task: after the permission check it puts an empty TaskBean
 * under "task" in the request and points the inherited path at EditTask.jsp.
 */
package com.telnovio.workflow.action;

import com.telnovio.http.PermitDataAction;
import com.kuaichuan.wf.trace.graphics.TaskBean;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class NewTask extends PermitDataAction {

	public void afterPermitDataAction(HttpServletRequest request,
			HttpServletResponse resposne) throws Exception {
		resposne.setContentType("text/html; charset=gb2312");
		TaskBean task = new TaskBean();
		request.setAttribute("task", task);
		path = "/workflow/EditTask.jsp";
	}
}

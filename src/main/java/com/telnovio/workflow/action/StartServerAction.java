/*
 * Reloads the engine's definitions after the permission check: both getPdf() and getTaskDf() are
 * refreshed, then the admin page is shown with an empty message.
 */
package com.telnovio.workflow.action;

import com.telnovio.http.AppSession;
import com.telnovio.http.PermitAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class StartServerAction extends PermitAction {

	@Override
	public void afterPermit(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		AppSession.getWfService().getPdf().refresh();
		AppSession.getWfService().getTaskDf().refresh();
		request.setAttribute("msg", "");
		callURI("/workflow/WorkflowEngineAdmin.jsp",request,response);
	}

}

/*
 * Fetches the process instance for the "id" parameter from the workflow service and hands its
 * session list to the listing JSP as the "wfSessions" request attribute.
 */
package com.telnovio.workflow.action.trace;

import com.telnovio.http.Action;
import com.telnovio.http.AppSession;
import com.telnovio.workflow.api.ProcessInstance;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ListWfSessionsByProcessInstanceId extends Action {

	public void afterExcute(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String id = request.getParameter("id");
		ProcessInstance processInstance = AppSession.getWfService().getProcessInstanceById(id);
		// If no instance matches the id, processInstance is null and this call throws.
		request.setAttribute("wfSessions",processInstance.getWfSessions());
		callURI("/workflow/ListWfSessionsByProcessInstanceId.jsp", request, response);		
	}

}

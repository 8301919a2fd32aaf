/*
 * Sets status "1" on each workflow instance in the semicolon-terminated "ids" parameter, commits
 * the inherited connection, then forwards to the success dialog page.
 */
package com.telnovio.workflow.action.trace;

import com.telnovio.http.AppSession;
import com.telnovio.http.PermitAction;
import com.telnovio.workflow.model.WfInstanceDao;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class StopWfInstance extends PermitAction {

	public void afterPermit(HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		WfInstanceDao wf = (WfInstanceDao) AppSession.getApplicationContext().getBean("wfInstanceDao");

		String ids = request.getParameter("ids");// 17;18;
		String g = "";
		while (ids.indexOf(";") != -1) {
			g = ids.substring(0, ids.indexOf(";"));
			ids = ids.substring(ids.indexOf(";") + 1, ids.length());
			// Each id goes to setId before saveStatus, so the bean the context returns last
			// receives the final id in the list.
			wf.setId(g);
			wf.saveStatus("1", g);
		}

		conn.commit();

		callURI("/content/dlgsucess.jsp", request, response);

	}
}

/*
 * Sets status "2" on each workflow instance in the semicolon-terminated "ids" parameter, commits
 * the inherited connection, then forwards to the success dialog page.
 */
package com.telnovio.workflow.action.trace;

import com.telnovio.http.AppSession;
import com.telnovio.http.PermitAction;
import com.telnovio.workflow.model.WfInstanceDao;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class EndWfInstance extends PermitAction {

	public void afterPermit(HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		WfInstanceDao wf = (WfInstanceDao) AppSession.getApplicationContext().getBean("wfInstanceDao");

		String ids = request.getParameter("ids");// 17;18;
		String g = "";
		// "17;18;" saves status "2" for 17 and then 18; text after the last ";" is never saved.
		while (ids.indexOf(";") != -1) {
			g = ids.substring(0, ids.indexOf(";"));
			ids = ids.substring(ids.indexOf(";") + 1, ids.length());
			wf.saveStatus("2", g);
		}

		// A single commit runs after the whole loop, on the action's inherited connection.
		conn.commit();

		callURI("/content/dlgsucess.jsp", request, response);

	}

}

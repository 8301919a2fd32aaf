/*
 * Sets status "2" on each task instance listed in the "ids" parameter through the context's
 * task-instance DAO, commits the inherited connection, then forwards to the success dialog page.
 */
package com.telnovio.workflow.action.trace;

import com.telnovio.http.AppSession;
import com.telnovio.http.PermitAction;
import com.telnovio.workflow.model.WfTaskInstanceDao;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class EndTaskInstance extends PermitAction {

	public void afterPermit(HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		WfTaskInstanceDao wf = (WfTaskInstanceDao) AppSession.getApplicationContext().getBean("wfTaskInstanceDao");

		String ids = request.getParameter("ids");// 17;18;
		String g = "";
		// Splits on ";" one id at a time; an id with no trailing ";" is skipped, and an empty
		// value saves nothing but still commits and forwards.
		while (ids.indexOf(";") != -1) {
			g = ids.substring(0, ids.indexOf(";"));
			ids = ids.substring(ids.indexOf(";") + 1, ids.length());
			wf.saveSataus("2", g);
		}

		conn.commit();

		callURI("/content/dlgsucess.jsp", request, response);

	}

}

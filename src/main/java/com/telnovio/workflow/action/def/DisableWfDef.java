package com.telnovio.workflow.action.def;

import com.telnovio.http.PermitAction;
import com.telnovio.workflow.model.WfDao;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DisableWfDef extends PermitAction {

	public void afterPermit(HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		WfDao wf = new WfDao();
		wf.setConn(conn, stmt);

		String ids = request.getParameter("id");

		// Sets status "1" (disabled) for the value of the "id" parameter, which is passed to
		// saveStatus as one string.
		wf.saveStatus("1", ids);
		// Commit comes before the forward, so the success dialog is reached only after the commit
		// succeeds.
		conn.commit();

		callURI("/content/dlgsucess.jsp", request, response);

	}

}

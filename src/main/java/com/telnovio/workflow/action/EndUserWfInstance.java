package com.telnovio.workflow.action;

import com.telnovio.http.PermitAction;
import com.telnovio.workflow.model.WfInstanceDao;
import com.telnovio.workflow.model.WfTaskInstanceDao;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class EndUserWfInstance extends PermitAction  {
	@Override
	public void afterPermit(HttpServletRequest request, HttpServletResponse response) throws Exception {
		request.getParameter("id");
		new WfTaskInstanceDao();
		new WfInstanceDao();
		request.getParameter("ids");
		callURI("/content/dlgsucess.jsp", request, response);
	}

}

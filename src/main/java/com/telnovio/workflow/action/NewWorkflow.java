/*
 * Opens the editor for a new workflow: the request gets a placeholder task option and the flow
 * form choices, then control passes to EditWorkflow.jsp.
 */
package com.telnovio.workflow.action;

import com.telnovio.http.PermitAction;
import com.telnovio.model.ViewList;
import com.telnovio.workflow.util.WfPageUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 进入新流程页面，逻辑比较简单。
 *
 */
public class NewWorkflow extends PermitAction {

	public void afterPermit(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		response.setContentType("text/html; charset=gb2312");
		
		WfPageUtil wfPageUtil = new WfPageUtil();
		wfPageUtil.setConn(conn,stmt);
		
		// A new workflow has no tasks yet, so the task selector gets a single option with an empty
		// value whose text asks the user to save first.
		request.setAttribute("tasks", "<option value=''>请保存后选择<option>");
		ViewList viewList = new ViewList();
		viewList.setConn(conn);
		viewList.setStmt(stmt);
		wfPageUtil.setConn(conn,stmt);
		// getWfFormSelect runs on the connection and statement handed to wfPageUtil above.
		request.setAttribute("wfForms", wfPageUtil.getWfFormSelect());
		
		callURI("/workflow/EditWorkflow.jsp",request,response) ;

	}

}

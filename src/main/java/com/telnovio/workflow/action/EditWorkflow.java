/*
 * Prepares the workflow edit page after the permission check. The workflow is loaded by id, and
 * the request then gets its nodes with the first node passed as the current choice, the rule-form
 * selector with the workflow's form id, and the t_workflow_task rows for this workflow listed for
 * the current login.
 */
package com.telnovio.workflow.action;

import com.telnovio.http.PermitAction;
import com.telnovio.model.ViewList;
import com.telnovio.view.util.List;
import com.telnovio.workflow.model.Wf;
import com.telnovio.workflow.model.WfDao;
import com.telnovio.workflow.util.WfPageUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class EditWorkflow extends PermitAction {
	@Override
	public void afterPermit(HttpServletRequest request, HttpServletResponse response) throws Exception {
		// 设置响应字符集
		response.setContentType("text/html; charset=gb2312");
		WfDao wfDao = null;
		// 取得规则基本信息
		String id = request.getParameter("id");
		wfDao = new WfDao();
		wfDao.setConn(conn, stmt);
		Wf wf = (Wf) wfDao.load(id);
		request.setAttribute("workflow", wf);
		request.setAttribute("id", request.getParameter("id"));
		// 所有的任务主定义
		WfPageUtil wfPageUtil = new WfPageUtil();
		wfPageUtil.setConn(conn, stmt);
		// The id is passed as its decimal string, and a missing first task becomes an empty
		// string.
		request.setAttribute("tasks", wfPageUtil.getTasks(new Integer(wf.getId().intValue()).toString(), wf.getFirstTask() == null ? "" : wf.getFirstTask()));
		ViewList viewList = new ViewList();
		viewList.setConn(conn);
		viewList.setStmt(stmt);
		wfPageUtil.setConn(conn, stmt);
		request.setAttribute("wfForms", wfPageUtil.getWfFormSelect(wf.getWfFormId()));
		String sql = " where  workflow='" + wf.getId() + "' ";
		List list = new List();
		request.setAttribute("wfTasks", list.getList(oasession.getLoginID(), "t_workflow_task", sql));
		this.callURI("/workflow/EditWorkflow.jsp", request, response);
	}

}

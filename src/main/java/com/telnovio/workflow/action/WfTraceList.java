/*
 * Builds the trace view for one workflow instance. The instance is loaded by id to find its
 * workflow. Two lists are then rendered for the current login: the approvals already recorded, and
 * the workflow's tasks that have none yet. Both go into the request before WfTraceList.jsp is
 * shown.
 */
package com.telnovio.workflow.action;

import com.telnovio.http.AppSession;
import com.telnovio.http.SourceAction;
import com.telnovio.view.util.List;
import com.telnovio.workflow.model.WfTaskInstanceDao;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 流程跟踪。列出表t_workflow_approval中已审批的任务，
 * 以及尚未审批的任务。
 *
 */
public class WfTraceList extends SourceAction {

	@Override
	public void afterSourceAction(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String id = request.getParameter("id");
		// 转义单引号，避免拼接进SQL条件时被篡改
		String sqlId = id == null ? null : id.replace("\\", "\\\\").replace("'", "''");
		WfTaskInstanceDao wfTaskInstanceDao = (WfTaskInstanceDao) AppSession.getApplicationContext().getBean("wfTaskInstanceDao");
		// The workflow name comes from the loaded instance, and its quotes are doubled before it
		// goes into the second filter.
		String wf = wfTaskInstanceDao.load(id).getWorkflow().replace("'", "''");
		String sql = "";
		
		List list = new List();
		// The same List object renders both lists, so hiding actions applies to each of them.
		list.setHideAction(true);
		// First list: rows of T_WORKFLOW_APPROVAL whose universalid equals the instance id.
		sql = " where universalid='" + sqlId + "'";
		String approvals = list.getList(oasession.getLoginID(), "T_WORKFLOW_APPROVAL", sql);

		request.setAttribute("approvals", approvals);

		// Second list: tasks of this workflow whose universalid does not appear as a task in this
		// instance's approval rows.
		sql = "where a.workflow='" + wf + "'" + " and  a.universalid not" +
				" in(select task from t_workflow_approval where universalid=" +
				"'" + sqlId + "'" + ")";

		String approvalsNo = list.getList(oasession.getLoginID(),
				"T_WORKFLOW_TASK", sql);

		request.setAttribute("approvalsNo", approvalsNo);

		callURI("/workflow/WfTraceList.jsp", request, response);
	}

}

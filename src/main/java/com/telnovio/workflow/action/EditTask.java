/*
 * Builds the edit page for one workflow node. The node is loaded by its numeric id, and its
 * workflow supplies the workflow name and the form id. Request attributes are then filled with the
 * other nodes of the same workflow, the form's variables and those saved for this node, a node
 * selector, the node's outgoing routes and its formulas. Every DAO and helper reuses the action's
 * conn and stmt.
 */
package com.telnovio.workflow.action;

import com.telnovio.http.SourceAction;
import com.telnovio.jdbc.FormItemUtil;
import com.telnovio.view.util.List;
import com.telnovio.workflow.exception.WorkflowException;
import com.telnovio.workflow.model.TaskDao;
import com.telnovio.workflow.model.Wf;
import com.telnovio.workflow.model.WfDao;
import com.telnovio.workflow.util.WfPageUtil;
import com.kuaichuan.wf.trace.graphics.TaskBean;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 编辑流程节点
 */
public class EditTask extends SourceAction {

	@Override
	public void afterSourceAction(HttpServletRequest request, HttpServletResponse response) throws Exception {

		TaskDao taskDao = null;
		// 设置响应字符集
		response.setContentType("text/html; charset=gb2312");
		// 得到流程节点id
		String id = request.getParameter("id");
		taskDao = new TaskDao();
		taskDao.setConn(conn, stmt);
		TaskBean task = taskDao.loadFromDb(new Integer(id));
		// 取得流程信息
		WfDao wfDao = new WfDao();
		wfDao.setConn(conn, stmt);
		Wf wf = (Wf) wfDao.load(task.getWfId());
		task.setWfName(wf.getWorkflowName());
		request.setAttribute("task", task);
		request.setAttribute("id", id);
		// 取得同流程下其它节点
		String wfid = task.getWfId();
		WfPageUtil bf = new WfPageUtil();
		bf.setConn(conn, stmt);
		request.setAttribute("tasks", bf.getTasks(wfid, task.getLastTask()));
		request.setAttribute("workflows", null);
		String viewAppId = wf.getWfFormId();
		// A workflow without a form id stops the page with WorkflowException "1018", and nothing
		// is rendered.
		if (viewAppId != null) {
			request.setAttribute("pdfVars", taskDao.pdfVars(viewAppId));
			request.setAttribute("savedPdfVars", taskDao.taskDaosavedPdfVars(id));
		} else {
			throw new WorkflowException("1018");
		}
		// 选择节点
		FormItemUtil formItemUtil = new FormItemUtil();
		formItemUtil.setConn(conn, stmt);
		request.setAttribute("taskSel", formItemUtil.getSelect("37", task.getForkSel()));
		// 路线
		String sql = " where a.task='" + id + "'";
		List list = new List();
		list.setMainId(id);
		// Lists the wfforward rows whose task column equals this node id, for the current login
		// ID.
		request.setAttribute("forwards", list.getList(oasession.getLoginID(), "wfforward", sql));
		request.setAttribute("formulas", taskDao.formulas(id));
		
		this.callURI("/workflow/EditTask.jsp", request, response);
	}
}

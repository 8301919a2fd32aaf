/*
 * Shows a rule form and its items for editing. The form row is loaded by id and copied into a
 * WfFormBean for the page, and the t_wfformitem rows whose wfformid matches are listed for the
 * current login. All data access uses the action's conn and stmt.
 */
package com.telnovio.workflow.action;

import com.telnovio.http.SourceAction;
import com.telnovio.view.util.List;
import com.telnovio.workflow.model.WfForm;
import com.telnovio.workflow.model.WfFormBean;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanUtils;

/**
 * 编辑规则表单
 */
public class EditWfForm extends SourceAction {
	@Override
	public void afterSourceAction(HttpServletRequest request, HttpServletResponse response) throws Exception {

		// 设置响应字符集
		response.setContentType("text/html; charset=gb2312");
		String id = request.getParameter("id");
		WfForm wfForm = new WfForm();
		wfForm.setConn(conn, stmt);
		WfFormBean wfFormBean = new WfFormBean();
		wfForm.setId(id);
		wfForm.loadFromDb();
		BeanUtils.copyProperties(wfFormBean, wfForm);
		request.setAttribute("wfForm", wfFormBean);
		request.setAttribute("id", request.getParameter("id"));
		List list = new List();
		// 转义单引号，防止SQL注入
		String sql = " where  wfformid='" + String.valueOf(id).replace("'", "''") + "' ";
		request.setAttribute("items", list.getList(oasession.getLoginID(), "t_wfformitem", sql));
		this.callURI("/workflow/EditWfForm.jsp", request, response);
	}
}

/*
 * Creates or renames a flow form from the posted name, commits, and reopens the form editor with
 * the form's id.
 */
package com.telnovio.workflow.action;

import com.telnovio.http.SourceAction;
import com.telnovio.workflow.model.WfForm;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 执行流程表更新。页面提交了action值，通过此值判断是否进行
 * 插入或更新。
 *
 */
public class SubmitWfForm extends SourceAction {

	public void afterSourceAction(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		response.setContentType("text/html; charset=gb2312");
		/**
		 * WfForm实体类，操作表，提交相关属性的更改或新增等
		 */
		WfForm wfForm = new WfForm();

		String name = request.getParameter("name");
		wfForm.setName(name);

		wfForm.setConn(conn, stmt);
		String id;
		
		// The action parameter picks the path: 1 updates the form with the posted id, while 0 or
		// any other number inserts a new one. A missing or non-numeric action throws before
		// anything is written.
		switch (new Integer(request.getParameter("action"))) {

		case 0: // 新增
			wfForm.insertIntoDb();
			break;
		case 1: // 更新
			id = request.getParameter("id");
			wfForm.setId(id);
			wfForm.saveToDb();
			break;
		default:
			wfForm.insertIntoDb();
			break;

		}
		conn.commit();
		callURI("EditWfForm.do?id="+wfForm.getId(),request,response) ;
	}

}

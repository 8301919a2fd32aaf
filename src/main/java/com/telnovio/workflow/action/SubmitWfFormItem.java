/*
 * Saves one item of a flow form: the posted form id, type, title and name go onto a WfFormItem,
 * which is inserted or updated by id and then committed.
 */
package com.telnovio.workflow.action;

import com.telnovio.http.SourceAction;
import com.telnovio.workflow.model.WfFormItem;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 保存流程表单的元素项，操作完成之后，重新
 * 返回此流程表单的编辑页面。
 *
 */
public class SubmitWfFormItem extends SourceAction {

	public void afterSourceAction(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		response.setContentType("text/html; charset=gb2312");
		/**
		 * WfFormItem实体类，操作表，提交相关属性的更改或新增等
		 */
		WfFormItem wfFormItem = new WfFormItem();
		
		String wfformid = request.getParameter("wfformid");
		wfFormItem.setWfformid(wfformid);
		
		String type = request.getParameter("type");
		wfFormItem.setType(type);
		
		String title = request.getParameter("title");
		wfFormItem.setTitle(title);

		String name = request.getParameter("name");
		wfFormItem.setName(name);
		
		wfFormItem.setConn(conn, stmt);
		
		String id = request.getParameter("id");
		
		// A missing or empty id means a new item, so insertIntoDb runs; any other value updates
		// that row.
		if(id == null) id = "";
		if (id.equals("")) {
			wfFormItem.insertIntoDb();
		} else {
			wfFormItem.setId(id);
			wfFormItem.saveToDb();
		}
		
		conn.commit();
		
		// Goes back to the parent form's editor, using the wfformid from the request rather than
		// the item's own id.
		callURI("EditWfForm.do?id="+wfFormItem.getWfformid(),request,response) ;
	}

}

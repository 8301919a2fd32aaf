/*
 * Opens the editor for a new flow form item: the request gets the list of flow forms and an empty
 * WfFormItemBean, then control passes to EditWfFormItem.jsp.
 */
package com.telnovio.workflow.action;

import com.telnovio.http.SourceAction;
import com.telnovio.workflow.model.WfFormItemBean;
import com.telnovio.workflow.util.WfPageUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 进入新建流程表单项页面。
 *
 */
public class NewWfFormItem extends SourceAction {

	public void afterSourceAction(HttpServletRequest request,HttpServletResponse response) throws Exception{
		response.setContentType("text/html; charset=gb2312");
		WfPageUtil wfPageUtil = new WfPageUtil();
		// WfPageUtil works on the action's own connection and statement, so it must receive them
		// before getWfFormSelect runs.
		wfPageUtil.setConn(conn,stmt);
		request.setAttribute("wfForms", wfPageUtil.getWfFormSelect());
		WfFormItemBean wFItem = new WfFormItemBean();
		request.setAttribute("wfFormItem", wFItem);
		
		// Runs with the T_WfFormItem table name before callURI, so whatever it puts on the request
		// is there when the JSP renders.
		readItemPrivateDict(request, "T_WfFormItem", "", true) ;
		
		callURI("/workflow/EditWfFormItem.jsp",request,response) ;
	}
}

/*
 * Opens the page for creating a flow form: it only sets the response charset and dispatches to
 * NewWfForm.jsp, with nothing added to the request.
 */
package com.telnovio.workflow.action;

import com.telnovio.http.SourceAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 进入新建流程表单页面。
 *
 */
public class NewWfForm extends SourceAction {

	public void afterSourceAction(HttpServletRequest request,HttpServletResponse response) throws Exception{
		response.setContentType("text/html; charset=gb2312");
		callURI("/workflow/NewWfForm.jsp",request,response) ;
	}
}

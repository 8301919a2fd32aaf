/*
 * Defines afterPermit to pass the request and response unchanged to the abstract initExcute that
 * subclasses implement; any exception thrown there propagates to the caller.
 */
package com.telnovio.http;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class   BussinesXmlAction extends PermitAction {

	/**
	 * BussinesXmlAction 构造函数
	 */
	public BussinesXmlAction() {
		super();
	}

	public void afterPermit(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		initExcute(request,response);
	}
	
	public abstract void initExcute(HttpServletRequest request, HttpServletResponse response) throws Exception;
}

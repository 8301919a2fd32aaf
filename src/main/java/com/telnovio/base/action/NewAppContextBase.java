/*
 * Opens the application-context editor with an empty AppContextBaseBean, exposed as the
 * appContextBase request attribute. A GB2312 HTML content type is set before forwarding to
 * EditAppContextBase.jsp.
 */
package com.telnovio.base.action;

import com.telnovio.http.SourceAction;
import com.telnovio.model.AppContextBaseBean;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class NewAppContextBase extends SourceAction {
	@Override
	public void afterSourceAction(HttpServletRequest request, HttpServletResponse response) throws Exception {
		response.setContentType("text/html; charset=gb2312");
		AppContextBaseBean appContextBaseBean = new AppContextBaseBean();
		request.setAttribute("appContextBase", appContextBaseBean);
		this.callURI("/admin/EditAppContextBase.jsp", request, response);
	}
}

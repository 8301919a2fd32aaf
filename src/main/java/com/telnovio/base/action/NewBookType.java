/*
 * Forwards to EditBookType.jsp with a fresh BookTypeBean under the bookType attribute and a GB2312
 * HTML content type, giving the editor an empty bean to fill.
 */
package com.telnovio.base.action;

import com.telnovio.http.SourceAction;
import com.telnovio.model.BookTypeBean;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class NewBookType extends SourceAction {

	@Override
	public void afterSourceAction(HttpServletRequest request, HttpServletResponse response) throws Exception {
		response.setContentType("text/html; charset=gb2312");
		BookTypeBean bookTypeBean = new BookTypeBean();
		request.setAttribute("bookType", bookTypeBean);
		callURI("/admin/EditBookType.jsp", request, response);
	}
}

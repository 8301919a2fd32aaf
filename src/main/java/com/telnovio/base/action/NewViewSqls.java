/*
 * Forwards to /ViewSqls/NewViewSqls.jsp with a GB2312 HTML content type. Any exception from the
 * forward is rethrown unchanged, so the catch block does not alter behaviour.
 */
package com.telnovio.base.action;

import com.telnovio.http.SourceAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class NewViewSqls extends SourceAction {

	@Override
	public void afterSourceAction(HttpServletRequest request, HttpServletResponse response) throws Exception {
		response.setContentType("text/html; charset=gb2312");
		try {
			this.callURI("/ViewSqls/NewViewSqls.jsp", request, response);
		} catch (Exception e) {
			throw e;
		}
	}
}

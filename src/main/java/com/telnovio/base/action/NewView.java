/*
 * Forwards straight to NewView.jsp with a GB2312 HTML content type, reading no parameters and
 * setting no attributes.
 */
package com.telnovio.base.action;

import com.telnovio.http.Action;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class NewView extends Action {

	@Override
	public void afterExcute(HttpServletRequest request, HttpServletResponse response) throws Exception {
		response.setContentType("text/html; charset=gb2312");
		this.callURI("/content/NewView.jsp", request, response);
	}
}

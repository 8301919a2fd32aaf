/*
 * Sets a GB2312 HTML content type and points path at NewPinDao.jsp; no request data or database
 * state is read.
 */
package com.telnovio.base.action;

import com.telnovio.http.PermitDataAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class NewPinDao extends PermitDataAction {
	@Override
	public void afterPermitDataAction(HttpServletRequest request, HttpServletResponse response) throws Exception {
		response.setContentType("text/html; charset=gb2312");
		path = "/content/NewPinDao.jsp";
	}
}

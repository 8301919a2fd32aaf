/*
 * Forwards to EditFormItem.jsp with a new FormItemBean as the item attribute, after setting a
 * GB2312 HTML content type on the response.
 */
package com.telnovio.base.action;

import com.telnovio.http.PermitAction;
import com.telnovio.model.FormItemBean;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class NewFormItem extends PermitAction {
	@Override
	public void afterPermit(HttpServletRequest request, HttpServletResponse response) throws Exception {
		response.setContentType("text/html; charset=gb2312");
		FormItemBean formItemBean = new FormItemBean();
		request.setAttribute("item", formItemBean);
		callURI("/content/EditFormItem.jsp", request, response);
	}
}

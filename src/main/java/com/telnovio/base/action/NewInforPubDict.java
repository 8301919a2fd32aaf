/*
 * Forwards to EditInforPubDict.jsp with a new InforPubDictBean under the inforPubDict attribute,
 * after setting a GB2312 HTML content type on the response.
 */
package com.telnovio.base.action;

import com.telnovio.http.PermitAction;
import com.telnovio.model.InforPubDictBean;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class NewInforPubDict extends PermitAction {
	@Override
	public void afterPermit(HttpServletRequest request, HttpServletResponse response) throws Exception {
		response.setContentType("text/html; charset=gb2312");
		InforPubDictBean inforPubDictBean = new InforPubDictBean();
		request.setAttribute("inforPubDict", inforPubDictBean);
		this.callURI("/content/EditInforPubDict.jsp", request, response);
	}
}

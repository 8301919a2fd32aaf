/*
 * Opens EditForm.jsp for a new form. A FormBean with empty main table, name and source is set as
 * formBean. Both item lists, formidetails and formitemobjects, start as the literal empty array
 * text [].
 */
package com.telnovio.base.action;

import com.telnovio.http.Action;
import com.telnovio.model.FormBean;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class NewForm extends Action {

	@Override
	public void afterExcute(HttpServletRequest request, HttpServletResponse response) throws Exception {
		FormBean formBean = new FormBean();
		formBean.setMainTable("");
		formBean.setName("");
		formBean.setSource("");
		request.setAttribute("formBean", formBean);
		request.setAttribute("formidetails", "[]");
		request.setAttribute("formitemobjects", "[]");
		callURI("/content/EditForm.jsp", request, response);
	}
}

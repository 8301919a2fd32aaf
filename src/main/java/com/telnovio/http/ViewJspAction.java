/*
 * Renders a view through a JSP. It stores the view HTML, the view data and the action bean's
 * parameters as request attributes, then forwards through callURI. The target is actionForward_,
 * or /include/list.jsp when that attribute is missing or empty. The factory and user hooks do
 * nothing.
 */
package com.telnovio.http;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ViewJspAction extends ViewAction {

	@Override
	public void doOut(HttpServletRequest request, HttpServletResponse response) throws Exception {
		// 结果
		request.setAttribute("html",viewProduct.getView());
		request.setAttribute("hashMap",viewProduct.getViewData());
		request.setAttribute("params",getActionBean().getParams());

		// 展现转向
		String actionForward_ = 
			(String)request.getAttribute("actionForward_");
		if(actionForward_==null) 
			actionForward_="";
		if(actionForward_.equals("")){
			actionForward_="/include/list.jsp";
		}


		this.callURI(actionForward_, request, response);
	}

	@Override
	public void doUserFunction(HttpServletRequest request,HttpServletResponse response) throws Exception {
		
	}

	@Override
	public void doViewFactory(HttpServletRequest request,HttpServletResponse response) throws Exception {
		
	}

}

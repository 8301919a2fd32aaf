/*
 * Loads one ViewPage record by the id request parameter over the action's shared connection and
 * copies its properties into a ViewPageBean. It then forwards to /admin/SeeViewPage.jsp with the
 * bean and the raw id set as request attributes.
 */
package com.telnovio.base.action;

import com.telnovio.http.SourceAction;
import com.telnovio.model.ViewPage;
import com.telnovio.model.ViewPageBean;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanUtils;

public class SeeViewPage extends SourceAction {
	public SeeViewPage() {

	}

	public void afterSourceAction(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		response.setContentType("text/html; charset=gb2312");
		try{
		String id = request.getParameter("id");
		ViewPage viewPage=new ViewPage();
		viewPage.setConn(conn,stmt);
		ViewPageBean viewPageBean=new ViewPageBean();
		viewPage.setId(id);
		viewPage.loadFromDb();
   		// Copying follows loadFromDb, so the page shows the stored values rather than defaults.
   		BeanUtils.copyProperties(viewPageBean,viewPage);
   		request.setAttribute("viewPage",viewPageBean);
		request.setAttribute("id",request.getParameter("id"));
		callURI("/admin/SeeViewPage.jsp",request, response);
	}  catch (Exception e) { 
		throw e; 
	} 

 }
}

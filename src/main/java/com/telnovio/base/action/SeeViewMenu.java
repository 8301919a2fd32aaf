/*
 * Loads one ViewMenu record by the id request parameter over the action's shared connection and
 * copies its properties into a ViewMenuBean. It then forwards to SeeViewMenu.jsp with the bean and
 * the raw id set as request attributes.
 */
package com.telnovio.base.action;

import com.telnovio.http.SourceAction;
import com.telnovio.model.ViewMenu;
import com.telnovio.model.ViewMenuBean;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanUtils;

public class SeeViewMenu extends SourceAction {
	public SeeViewMenu() {

	}

	public void afterSourceAction(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		response.setContentType("text/html; charset=gb2312");
		try{
		String id = request.getParameter("id");
		ViewMenu viewMenu=new ViewMenu();
		viewMenu.setConn(conn,stmt);
		ViewMenuBean viewMenuBean=new ViewMenuBean();
		viewMenu.setId(id);
		viewMenu.loadFromDb();
   		// The bean is filled only after loadFromDb, so the page sees the stored values.
   		BeanUtils.copyProperties(viewMenuBean,viewMenu);
   		request.setAttribute("viewMenu",viewMenuBean);
		request.setAttribute("id",request.getParameter("id"));
		callURI("/ViewMenu/SeeViewMenu.jsp",request, response);
	}  catch (Exception e) { 
		throw e; 
	} 

 }
}

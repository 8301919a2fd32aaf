/*
 * Template for list-view actions. afterExcute takes the view id from the list_ request attribute,
 * else the appName parameter, else v. It reads page p, rows r, filter k and type, then calls
 * doViewFactory, after which viewProduct must be non-null. The view is then initialised, adjusted
 * by doUserFunction, filled using its own SQL and handed to doOut.
 */
package com.telnovio.http;

import com.telnovio.view.IView;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class ViewAction extends Action {

	public String viewApp;

	public String catgory;
	
	public IView viewProduct;
	
	public abstract void doOut(HttpServletRequest request, HttpServletResponse response) throws Exception;
	public abstract void doViewFactory(HttpServletRequest request, HttpServletResponse response) throws Exception;
	public abstract void doUserFunction(HttpServletRequest request, HttpServletResponse response) throws Exception ;

	@Override
	public void afterExcute(HttpServletRequest request, HttpServletResponse response) throws Exception {
		String list_ = (String) request.getAttribute("list_");
		if (list_ == null)
			list_ = "";
		// An empty list_ attribute counts as absent, so appName is tried next; an empty appName
		// falls through to v, which is used as is.
		if (!list_.equals("")) {
			viewApp = list_;
		} else {
			list_ = request.getParameter("appName");
			if (list_ == null)
				list_ = "";
			if (!list_.equals("")) {
				viewApp = list_;
			} else {
				viewApp = request.getParameter("v"); //视图id
			}
		}
		String page;		//当前页面
		String rows;		//视图一页行数
		String find;		//关联条件
		
		
		page = request.getParameter("p");
		rows = request.getParameter("r");
		find = this.nullDo(request.getParameter("k"));
		this.catgory = nullDo(request.getParameter("type"));
		// Only a missing p or r gets a default (1 and 20). A non-numeric value such as p=abc makes
		// new Integer throw NumberFormatException.
		if(page==null) page="1";
		if(rows==null) rows="20";

		
		this.doViewFactory(request, response);
		viewProduct.setHttpReq(request);
		viewProduct.initView(viewApp, new Integer(page), this.catgory, find);
		viewProduct.setPageRows(new Integer(rows));
		// Runs after initView and setPageRows but before getSql is read, so it can change the view
		// before its data is loaded.
		this.doUserFunction(request, response);
		viewProduct.getViewData(viewProduct.getSql());
		this.doOut(request, response);		
	
	}
	
	private String nullDo(String s){
		if(s==null) s="";
		return s;
	}

}

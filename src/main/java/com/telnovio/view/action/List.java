/*
 * Serves a paged list view as HTML. afterExcute chooses the view name and feeds request
 * parameters, the session and a Velocity helper into the shared ViewBuilder, which supplies the
 * SQL and view definitions. A ViewHandler then runs the query for the requested page and a
 * ViewAdpater renders the result. The HTML, the result map and the ParamsHandler output are put on
 * the request, then the a hook runs and the request is forwarded to a JSP.
 */
package com.telnovio.view.action;

import com.telnovio.http.Action;
import com.telnovio.http.RequestUtil;
import com.telnovio.util.OASession;
import com.telnovio.view.ParamsHandler;
import com.telnovio.view.ViewBuilder;
import com.telnovio.view.ViewHandler;
import com.telnovio.view.adapter.ViewAdpater;
import com.renvazo.eform.common.VelocityUtil;

import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.velocity.VelocityContext;

public class List extends Action {
	
	/**
	 * These are instance fields, so each call on the same instance overwrites the values left by
	 * the previous request.
	 */
	private String viewApp;
	private String catgory;
	/**
	 * 相关查询那参数
	 */
	
	private ViewBuilder builder = new ViewBuilder();

	@Override
	public void afterExcute(HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String action = request.getServletPath();

		response.setContentType("text/html; charset=gbk");
		VelocityContext context = new VelocityContext();
		context.put("req", request);
		context.put("session_jsp", request.getSession(true));
		ServletContext servletContext = request.getSession().getServletContext();
		String contextPath = servletContext
				.getInitParameter("f1jeeContextPath");
		VelocityUtil velocityUtil = new VelocityUtil(context, contextPath);
		String list_ = (String)request.getAttribute("list_");
		if(list_==null){
			list_="";
		}
		
		// The view name comes from a non-empty list_ attribute, else from appName, else from v,
		// which can leave viewApp null.
		if(!list_.equals("")){
			this.viewApp = list_;
			
		}else{
			
			list_ = request.getParameter("appName");
			if(list_==null){
				list_="";
			}
			if(!list_.equals("")){
				this.viewApp = list_;
			}else{
				this.viewApp = request.getParameter("v");
			}
		
			
		}
		
		this.catgory = nullDo((String) request.getParameter("type"));
		// 组织化查询条件 生成sql sq_
		
		builder.setHttpReq(request);
		builder.setiAppSession(oasession);
		builder.setVelocityUtil(velocityUtil);
		builder.setParameterValues(RequestUtil.getParamValues(request));
		builder.setTypes(getActionBean().getTypes());
		// search_mode comes from the action bean's param1 and is added to the builder's parameter
		// map after that map is set, so it is present before initView runs.
		builder.getParameterValues().put("search_mode",getActionBean().getParam1());
		String find = nullDo((String) request.getParameter("keyWord"));
		System.out.println("find================================================================"+find);
		System.out.println("find================================================================"+find);
		System.out.println(find);
		builder.initView(viewApp, this.catgory, find);
		String param2 = getActionBean().getParam2();
		if(param2==null){
			param2="";
		}
		if(param2.equals("img_view")){
			builder.getViewBean().setAndroid(false);		
		}
		
		
		
		// Paging defaults to page 1 with 20 rows; a non-numeric p or r throws
		// NumberFormatException at new Integer below.
		String page = request.getParameter("p");
		String rows = request.getParameter("r");

		if (page == null) {
			page = "1";
		}
		if (rows == null) {
			rows = "20";
		}

		// A missing session is replaced by a guest with login ID 0 for ViewHandler; builder was
		// given the session value before this check.
		if (oasession == null) {
			oasession = new OASession();
			oasession.setLoginID(0);
			oasession.setUserName("guest");
		}
		ViewHandler viewHandler = new ViewHandler(builder
				.getSql(), oasession.getLoginID());

		viewHandler.setSql_(builder.getSql_());
		// Strips the leading slash, so /List.do becomes List.do.
		viewHandler.setLiName(action.substring(1,
				action.length()));
		viewHandler.setFindKey(find);
		viewHandler.setPageRows(new Integer(rows));
		viewHandler.setPageNum(new Integer(page));
		viewHandler.setViewApp(viewApp);
		viewHandler.setViewBean(builder.getViewBean());
		viewHandler.setViewItems(builder.getViewItems());
		viewHandler.setItemsSave(builder.getItemsSave());
		viewHandler.setArg(request);			
		viewHandler.handleView(getActionBean().isTypeCache());
		
		
		viewHandler.setViewAdpater(new ViewAdpater(viewHandler.getMap1(), viewHandler
				.getPagerService().getColumnCount(), null, velocityUtil, getActionBean()));
	
		
		request.setAttribute("html", viewHandler.html());
		request.setAttribute("hashMap",viewHandler.getMap1());
		String forward = (String)request.getAttribute("actionForward_");
		ParamsHandler paramsHandler = new ParamsHandler(velocityUtil,getActionBean());
		HashMap r = paramsHandler.handle();
		// From here on the list_ attribute holds the ParamsHandler map instead of a view name.
		request.setAttribute("list_",r);

		request.setAttribute("params",getActionBean().getParams());
		
		if(forward==null){
			forward="";
		}
		if(forward.equals("")){
			forward="/include/list.jsp";
		}
		
		// The hook runs after every attribute is set and before forwarding, so a subclass can add
		// or replace attributes.
		a(request, response);
		callURI(forward, request, response);		 
	}
	
	/**
	 * 转发到页面之前留给子类的处理
	 * @param request
	 * @param response
	 */
	public void a(HttpServletRequest request,HttpServletResponse response){
		
	}
	
	/**
	 * Maps null to the empty string and returns any other value unchanged.
	 */
	private String nullDo(String s) {
		if (s == null) {
			s = "";
		}
		return s;
	}
}

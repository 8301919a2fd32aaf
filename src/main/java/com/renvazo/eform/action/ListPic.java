/*
 * Renders a view as a picture grid, following List6's flow with a few differences. The keyword
 * comes from "k", and the android flag is switched off after every initView. The ViewGridAdpater
 * lays out the rows, and the page is printed through /view/grid.vm with no type panel. Form items
 * from CommonboService and its main beans reach the builder before the ViewHandler is built from
 * it. The params list is refilled with f, type and v.
 */
package com.renvazo.eform.action;

import com.telnovio.http.Action;
import com.telnovio.http.AppSession;
import com.telnovio.http.RequestUtil;
import com.telnovio.http.tag.ParamBean;
import com.telnovio.util.OASession;
import com.telnovio.view.ViewBuilder;
import com.telnovio.view.ViewHandler;
import com.telnovio.view.adapter.ViewGridAdpater;
import com.renvazo.eform.CommonboService;
import com.renvazo.eform.common.VelocityUtil;
import com.renvazo.eform.handler.CommboservceLoadHandler;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.LazyDynaBean;
import org.apache.velocity.VelocityContext;
import org.springframework.context.ApplicationContext;

public class ListPic extends Action {

	private String viewApp;
	private String catgory;
	private ViewBuilder builder = new ViewBuilder();
	private List<ParamBean> params = new ArrayList<ParamBean>();

	CommonboService boService;

	public void afterExcute(HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		response.setContentType("text/html;charset=GBK");

		ApplicationContext cxt = AppSession.getApplicationContext();
		boService = (CommonboService) cxt.getBean("boService");

		VelocityContext context = new VelocityContext();

		String contextPath = null;

		ServletContext servletContext = request.getSession()
				.getServletContext();

		contextPath = servletContext.getInitParameter("f1jeeContextPath");

		VelocityUtil velocityUtil = new VelocityUtil(context, contextPath);

		String action = request.getServletPath();

		// View name priority is the "list_" request attribute, then "appName", then "v"; if none
		// is set, viewApp is null.
		String list_ = (String) request.getAttribute("list_");
		
		if(list_ == null)
			list_ = "";

		if (!list_.equals("")) {
			this.viewApp = list_;
		} else {
			
			list_ = request.getParameter("appName");
			
			if(list_ == null)
				list_ = "";
			
			if(!list_.equals("")){
				this.viewApp = list_;
				
			}else{
				this.viewApp = request.getParameter("v");	
			}
			
		}		

		this.catgory = nullDo(request.getParameter("type"));

		builder.setHttpReq(request);

		builder.setParameterValues(RequestUtil.getParamValues(request));

		// The keyword is read from "k" rather than "keyWord", with null turned into "".
		String find = nullDo(request.getParameter("k"));
		
		builder.initView(viewApp, catgory, find);
		// Always set after initView, whatever the action's param2 holds.
		builder.getViewBean().setAndroid(false);
		
		// loadEform reads the view bean prepared by initView, so it follows it; its items and the
		// service's main beans must reach the builder before the handler reads it.
		List<LazyDynaBean> liforFormItemBean = loadEform(velocityUtil, request);

		builder.setFormItems(liforFormItemBean);

		builder.setMainBeans(this.boService.getMainBeans());

		
		// Prints each form item name with an "a." prefix; the list must not be null.
		for (int i = 0; i < liforFormItemBean.size(); i++) {

			LazyDynaBean item = liforFormItemBean.get(i);
			
			String name = "a." + item.get("name");

			System.out.println(name);
		}

		// Paging defaults to page 1 with 20 rows; a non-numeric p or r throws
		// NumberFormatException.
		String page = request.getParameter("p");
		String rows = request.getParameter("r");

		if (page == null)
			page = "1";
		if (rows == null)
			rows = "20";

		// A missing session becomes a guest with login ID 0 and stays in the field.
		if (oasession == null) {

			oasession = new OASession();

			oasession.setLoginID(0);

			oasession.setUserName("guest");

		}

		ViewHandler viewHandler = new ViewHandler(builder.getSql(), oasession
				.getLoginID());

		viewHandler.setSql_(builder.getSql_());

		viewHandler.setLiName(action.substring(1, action.length()));

		viewHandler.setFindKey(find);

		viewHandler.setPageRows(new Integer(rows));

		viewHandler.setPageNum(new Integer(page));

		viewHandler.setViewApp(viewApp);

		viewHandler.setViewBean(builder.getViewBean());
		viewHandler.setViewItems(builder.getViewItems());

		viewHandler.setArg(request);

		viewHandler.handleView(this.getActionBean().isTypeCache());
				
		// Refilled with f, type and v, each with "" when absent.
		params.clear();

		this.add("f",request);
		this.add("type",request);
		this.add("v",request);
		
		// The grid adapter receives the row map, column count, params and VelocityUtil, but not
		// the action bean.
		viewHandler.setViewAdpater(new ViewGridAdpater(viewHandler.getMap1(),
				viewHandler.getPagerService().getColumnCount(), this.params,velocityUtil));

		String viewBody = viewHandler.html();

		context.put("pager", viewHandler.pager());

		context.put("viewBody", viewBody);

		context.put("hashMap", viewHandler.getMap1());
		

		context.put("htmlFile", "/view/listdefault.vm");

		context.put("req", request);

		response.getWriter().print(velocityUtil.code("/view/grid.vm", contextPath));
	}

	/**
	 * Only null or "-" skips loading here, so "" and "null" are passed to init and load. When
	 * loading runs, a CommboservceLoadHandler is registered first.
	 */
	private List<LazyDynaBean> loadEform(VelocityUtil velocityUtil, HttpServletRequest request) throws Exception {

		String jsp = this.builder.getViewBean().getJsp();

		if(jsp == null) jsp = "-";

		if (!jsp.equals("-")) {

			this.boService.init(jsp, null, null);

			this.boService.setSession((OASession) this.oasession);

			this.boService.setCommboservceLoadHandler(new CommboservceLoadHandler(this.boService));

			this.boService.load("", request, velocityUtil, jsp);

			velocityUtil.getContext().put("eformItems",
					this.boService.getEformItems());

		}

		return this.boService.getEformItems();
	}

	/**
	 * Turns only null into ""; other values are returned unchanged.
	 */
	private String nullDo(String s) {

		if (s == null) {

			s = "";
		}

		return s;
	}
	
	/**
	 * Always adds an entry, storing "" when the request lacks the parameter.
	 */
	public void add(String name, HttpServletRequest request) {

		ParamBean paramBean = new ParamBean();
		
		paramBean.setParam(name);
		
		String value = request.getParameter(name);
		
		if(value == null) value ="";

		paramBean.setParamValue(value);
		
		this.params.add(paramBean);
	}

}

/*
 * Answers an Ajax request with one page of a configured list view as a table, built with
 * ViewAdpater, which also receives the action bean. The result is printed through listajaxmore.vm.
 * The request picks the view, the category and the search key for the ViewBuilder, and a
 * ViewHandler pages the query built from them.
 */
package com.renvazo.eform.action;

import com.telnovio.http.Action;
import com.telnovio.http.AppSession;
import com.telnovio.http.RequestUtil;
import com.telnovio.http.tag.ParamBean;
import com.telnovio.model.FormItemBean;
import com.telnovio.util.OASession;
import com.telnovio.view.ViewBuilder;
import com.telnovio.view.ViewHandler;
import com.telnovio.view.adapter.ViewAdpater;
import com.renvazo.eform.CommonboService;
import com.renvazo.eform.common.VelocityUtil;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.velocity.VelocityContext;
import org.springframework.context.ApplicationContext;


public class ListforAjaxMore extends Action {
	private String viewApp;

	private String catgory;
	private ViewBuilder builder = new ViewBuilder();
	private List<ParamBean> params = new ArrayList<ParamBean>();
	/**
	 * Created afresh at the start of every afterExcute call, before anything reads it, so it is
	 * non-null by the time the adapter is built.
	 */
	VelocityUtil velocityUtil ;
	public void afterExcute(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		response.setContentType("text/html;charset=GBK");
		VelocityContext context = new VelocityContext();
		
		ServletContext servletcontext = request.getSession().getServletContext(); 
		String rootPath = servletcontext.getInitParameter("f1jeeContextPath");		
		velocityUtil = new VelocityUtil(context,rootPath);

		// The servlet path is kept so that the list name can later be set from it without the
		// leading slash.
		String action = request.getServletPath();
		String list_ = (String) request.getAttribute("list_");
		if (list_ == null) {
			list_ = "";
		}
		if ((!list_.equals(""))) {
			viewApp = list_;
		} else {
			list_ = request.getParameter("appName");
			if (list_ == null) {
				list_ = "";
			}
			if ((!list_.equals(""))) {
				viewApp = list_;
			} else {
				viewApp = request.getParameter("v");
			}

		}

		catgory = this.nullDo(request.getParameter("type"));
		builder.setHttpReq(request);
		builder.setParameterValues(RequestUtil.getParamValues(request));

		String find = this.nullDo(request.getParameter("k"));
		builder.initView(viewApp, catgory, find);
		builder.getViewBean().setAndroid(false);

		String page = request.getParameter("p");
		String rows = request.getParameter("r");
		if (page == null) {
			page = "1";
		}
		if (rows == null) {
			rows = "20";
		}
		// When no session exists, a guest session with login ID 0 is created and stays in the
		// inherited oasession field afterwards.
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
		// params is cleared and refilled with f, type and v, each empty when the request lacks it.
		this.params.clear();
		this.add("f", request);
		this.add("type", request);
		this.add("v", request);
		if(this.velocityUtil==null)
			System.out.println("velocityUtil===================null");
		else
			System.out.println("velocityUtil===================not null");

		viewHandler.setViewAdpater(new ViewAdpater(
				viewHandler.getMap1(), viewHandler.getPagerService()
						.getColumnCount(),this.params,velocityUtil,this.getActionBean()));
		// The body comes from table(), called after the adapter is set, and becomes viewBody in
		// the context.
		String viewBody = viewHandler.table();

		context.put("pager", viewHandler.pager());
		context.put("viewBody", viewBody);
		context.put("hashMap", viewHandler.getMap1());
		context.put("htmlFile", "/view/listdefault.vm");
		context.put("req", request);
		
		// Rendered with listajaxmore.vm once all the context keys are in place.
		response.getWriter().print(velocityUtil.code("/view/listajaxmore.vm",rootPath));

	}

	/**
	 * Returns boService's main beans, first initialising the service with the view bean's jsp
	 * value unless that value is "-".
	 */
	private List<FormItemBean> loadEform() throws Exception {

		String jsp = builder.getViewBean().getJsp();
		ApplicationContext cxt = AppSession.getApplicationContext();
		CommonboService boService = (CommonboService) cxt.getBean("boService");
		if (!jsp.equals("-")) {
			boService.init(jsp, null, null);
		}

		return boService.getMainBeans();
	}

	/**
	 * Maps null to an empty string.
	 */
	private String nullDo(String s) {
		if (s == null) {
			s = "";
		}
		return s;
	}

	public void add(String param, HttpServletRequest request) {
		ParamBean paramBean = new ParamBean();
		paramBean.setParam(param);
		String value = request.getParameter(param);
		if (value == null) {
			value = "";
		}
		paramBean.setParamValue(value);
		this.params.add(paramBean);
	}
}

/*
 * Renders a paged list or lookup page for a view and prints it as GBK-encoded HTML. afterExcute
 * first picks the view name, and the ViewBuilder then builds the view from the request parameters
 * and the keyword. The builder's SQL, view bean and items go to a ViewHandler for paging, and the
 * handler's HTML, pager and type data go into a Velocity context. Finally the template named by
 * the action's forward is printed. The params list gathers request parameters for the row adapter,
 * so it is cleared and refilled before the adapter is built, and a missing oasession is replaced
 * by a guest session.
 */
package com.renvazo.eform.action;

import com.telnovio.http.Action;
import com.telnovio.http.AppSession;
import com.telnovio.http.RequestUtil;
import com.telnovio.http.config.ParamElement;
import com.telnovio.http.config.TypeElement;
import com.telnovio.http.tag.ParamBean;
import com.telnovio.util.OASession;
import com.telnovio.view.ViewBuilder;
import com.telnovio.view.ViewHandler;
import com.telnovio.view.adapter.ViewAdpater;
import com.telnovio.view.adapter.ViewAdpaterNoTable;
import com.renvazo.eform.CommonboService;
import com.renvazo.eform.common.VelocityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.LazyDynaBean;
import org.apache.velocity.VelocityContext;
import org.junit.Test;
import org.springframework.context.ApplicationContext;

/**
 * 对话框模糊查询 和列表过滤 查询
 */
public class List1 extends Action {

	/**
	 * Resolved once per request in afterExcute and passed to both initView and the ViewHandler.
	 */
	private String viewName;
	/**
	 * Value of the "type" request parameter after nullDo, so never null.
	 */
	private String catgory;
	private ViewBuilder builder = new ViewBuilder();
	/**
	 * Parameters handed to the row adapter; emptied at the start of each refill so values from an
	 * earlier call on this instance are not kept.
	 */
	private List<ParamBean> params = new ArrayList<ParamBean>();

	CommonboService boService;

	/**
	 * Every read of the builder's SQL, view bean or items comes after initView, and html, pager
	 * and type_ are read only after handleView and setViewAdpater have run.
	 */
	public void afterExcute(HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		response.setContentType("text/html;charset=GBK");

		ApplicationContext cxt = AppSession.getApplicationContext();
		// Looked up on every call and stored in the field that loadEform reads.
		boService = (CommonboService) cxt.getBean("boService");

		VelocityContext context = new VelocityContext();

		context.put("req", request);

		context.put("session_jsp", request.getSession(true));

		String title = this.getActionBean().getTitle();

		context.put("title", title);
		
		String location = this.getActionBean().getLocation();

		context.put("location", location);

		String contextPath = null;

		ServletContext servletContext = request.getSession()
				.getServletContext();

		// Base path given to VelocityUtil here and again when the final template is rendered.
		contextPath = servletContext.getInitParameter("f1jeeContextPath");

		VelocityUtil velocityUtil = new VelocityUtil(context, contextPath);

		String action = request.getServletPath();

		// View name priority is the action's configured list name, then the "appName" parameter,
		// then "v". For example, an empty list name with appName=orders gives viewName "orders".
		// If all three are missing, viewName is null, because "v" is used without a null check.
		String list_ = this.getActionBean().getListName();
		if(list_ == null){
			list_ = "";
		}
		if (!list_.equals("")) {
			this.viewName = list_;
		} else {

			list_ = request.getParameter("appName");

			if (list_ == null) {
				list_ = "";
			}

			if (!list_.equals("")) {
				this.viewName = list_;
			} else {
				this.viewName = request.getParameter("v");
			}

		}

		Logger.getLogger(this.getClass().getName()).info(
				"viewApp " + this.viewName + " OK.");

		this.catgory = nullDo(request.getParameter("type"));

		builder.setHttpReq(request);
		builder.setiAppSession(oasession);

		builder.setVelocityUtil(velocityUtil);

		velocityUtil.getContext().put("oasession", oasession);
		velocityUtil.getContext().put("hi", "123");

		builder.setParameterValues(RequestUtil.getParamValues(request));

		// search_mode comes from the action's param1 and is put into the parameter map the builder
		// reads during initView.
		builder.getParameterValues().put("search_mode",
				this.getActionBean().getParam1());

		String find = nullDo(request.getParameter("keyWord"));
		builder.initView(viewName, catgory, find);

		String param2 = this.getActionBean().getParam2();

		if (param2 == null)
			param2 = "";

		// Only the exact value "img_view" in param2 turns the view bean's android flag off.
		if (param2.equals("img_view")) {
			builder.getViewBean().setAndroid(false);
		}

		String typeImpl = this.getActionBean().getParam3();

		if (typeImpl == null)
			typeImpl = "";

		// Paging defaults to page 1 with 20 rows; a non-numeric p or r makes new Integer throw
		// NumberFormatException.
		String page = request.getParameter("p");
		String rows = request.getParameter("r");

		if (page == null)
			page = "1";
		if (rows == null)
			rows = "20";

		context.put("session_", oasession);
		

		// A missing session becomes a guest with login ID 0, and this session stays in the
		// oasession field for later calls.
		if (oasession == null) {

			oasession = new OASession();

			oasession.setLoginID(0);

			oasession.setUserName("guest");

		}

		// Put again after the guest fallback so the template's session_ is never null.
		context.put("session_", oasession);

		ViewHandler viewHandler = new ViewHandler(builder.getSql(), oasession
				.getLoginID());

		viewHandler.setSql_(builder.getSql_());

		// The list name is the servlet path without its leading slash, e.g. "/list1.do" gives
		// "list1.do"; an empty path makes substring throw.
		viewHandler.setLiName(action.substring(1, action.length()));

		viewHandler.setFindKey(find);

		viewHandler.setPageRows(new Integer(rows));

		viewHandler.setPageNum(new Integer(page));

		viewHandler.setViewApp(viewName);

		viewHandler.setViewBean(builder.getViewBean());
		viewHandler.setViewItems(builder.getViewItems());

		viewHandler.setArg(request);

		viewHandler.handleView(this.getActionBean().isTypeCache());

		params.clear();

		// Configured parameter names are added first, then the fixed names f, type, v, o_, d_ and
		// keyWord. add skips names absent from the request, and a name listed in both places is
		// added twice.
		List<ParamElement> params_ = getActionBean().getParams();

		if (params_ != null) {

			for (int i = 0; i < params_.size(); i++) {
				ParamElement pe = params_.get(i);
				this.add(pe.getParam(), request);
				Logger.getLogger(this.getClass().getName()).info(pe.getParam());
			}

		}

		List<TypeElement> types = getActionBean().getTypes();

		if (types != null) {

			for (int i = 0; i < types.size(); i++) {
				TypeElement element = types.get(i);

			}
		}

		this.add("f", request);
		this.add("type", request);
		this.add("v", request);

		this.add("o_", request);
		this.add("d_", request);

		this.add("keyWord", request);

		// The row adapter name is stored on the view bean and read back from it. null, "" or "-"
		// selects the table ViewAdpater, which also receives the action bean, and any other value
		// selects ViewAdpaterNoTable.
		String rowAdapter_ = this.getActionBean().getRowAdapter();

		builder.getViewBean().setAdpaterForRow(rowAdapter_);

		String adpaterForRow = builder.getViewBean().getAdpaterForRow();

		if (adpaterForRow == null)
			adpaterForRow = "";

		if (adpaterForRow.equals("-"))
			adpaterForRow = "";

		if (adpaterForRow.equals("")) {

			viewHandler
					.setViewAdpater(new ViewAdpater(viewHandler.getMap1(),
							viewHandler.getPagerService().getColumnCount(),
							this.params, velocityUtil, this.getActionBean()))
							;
		} else {

			viewHandler
					.setViewAdpater(new ViewAdpaterNoTable(viewHandler
							.getMap1(), viewHandler.getPagerService()
							.getColumnCount(), this.params, velocityUtil));
		}

		String viewBody = viewHandler.html();

		context.put("pager", viewHandler.pager());

		context.put("type_", viewHandler.type_());

		context.put("viewBody", viewBody);

		context.put("hashMap", viewHandler.getMap1());

		System.out.println("typeImpl____________________________" + typeImpl);

		// With no param3, the type panel is listtype.vm when the handler's map holds a "types"
		// array and blank.vm otherwise; a non-empty param3 is used as a file name under /view/.
		if (typeImpl.equals("")) {
			String types_[][] = (String[][]) viewHandler.getMap1()
					.get("types");
			
			if (types_ != null) {
				context.put("typeImpl", "/view/listtype.vm");
			} else {
				context.put("typeImpl", "/view/blank.vm");
			}
		} else {

			context.put("typeImpl", "/view/" + typeImpl);
		}

		context.put("htmlFile", "/view/listdefault.vm");

		// null, "" or the text "null" falls back to menu_workflow.html; any other value names a
		// file under /view/menu/.
		String adpaterForLayout = this.getActionBean().getLayoutAdapter();
		
		adpaterForLayout = this.nullDo(adpaterForLayout);

		if (adpaterForLayout.equals("")) {

			context.put("layoutAdapter", "/view/menu/menu_workflow.html");
		} else {

			context.put("layoutAdapter", "/view/menu/" + adpaterForLayout);
		}

		// The forward names the page template under /view/; prepareRender runs after every context
		// value is set and just before rendering.
		String path = this.getActionBean().getForward();

		this.prepareRender(request, response, velocityUtil);

		response.getWriter().print(velocityUtil.code("/view/" + path, contextPath));
	}

	/**
	 * Calls init and load on boService only when the view bean's jsp is set; null, "", "null" and
	 * "-" all mean none. In that case it still returns whatever getEformItems gives.
	 */
	private List<LazyDynaBean> loadEform(VelocityUtil velocityUtil, HttpServletRequest request) throws Exception {
		
		String jsp = this.builder.getViewBean().getJsp();
		
		if(jsp == null) jsp = "-";
		
		if(jsp.equals("") || jsp.equals("null"))
			jsp = "-";
		
		if (!jsp.equals("-")) {

			this.boService.init(jsp, null, null);

			this.boService.setSession((OASession) this.oasession);

			this.boService.load("", request, velocityUtil, jsp);

			velocityUtil.getContext().put("eformItems", this.boService.getEformItems());
		}

		return this.boService.getEformItems();
	}

	/**
	 * Maps null and the literal text "null" to "", so callers can compare with equals directly.
	 */
	private String nullDo(String s) {

		if (s == null) {

			s = "";
		}
		
		if(s.equals("null")){

			s = "";
		}

		return s;
	}

	/**
	 * Adds a ParamBean for name with the request's value; a parameter absent from the request is
	 * skipped, while an empty value is kept.
	 */
	public void add(String name, HttpServletRequest request) {

		String value = request.getParameter(name);

		if (value == null)
			return;

		ParamBean paramBean = new ParamBean();

		paramBean.setParam(name);
		paramBean.setParamValue(value);

		this.params.add(paramBean);
	}

	/**
	 * Evaluates a template string against a context holding name="hi" and prints the result.
	 */
	@Test
	public void testEvaluate() {
		VelocityContext context = new VelocityContext();

		context.put("name", "hi");

		VelocityUtil velocityUtil = new VelocityUtil(context, "d:/webapps");

		String content = "12345678${name}";

		String result = velocityUtil.evaluate(content, "");

		System.out.println(result.toString());
	}

	public List<ParamBean> getParams() {
		return params;
	}

	public void setParams(List<ParamBean> params) {
		this.params = params;
	}

	public String getCatgory() {
		return catgory;
	}

	public void setCatgory(String catgory) {
		this.catgory = catgory;
	}

	public ViewBuilder getBuilder() {
		return builder;
	}

	public void setBuilder(ViewBuilder builder) {
		this.builder = builder;
	}

	public CommonboService getBoService() {
		return boService;
	}

	public void setBoService(CommonboService boService) {
		this.boService = boService;
	}

	// Hook called before the page template is rendered; does nothing here.
	public void prepareRender(HttpServletRequest request,
			HttpServletResponse response,VelocityUtil velocityUtil) {

	}

	public String getViewName() {
		return viewName;
	}

	public void setViewName(String viewName) {
		this.viewName = viewName;
	}

}

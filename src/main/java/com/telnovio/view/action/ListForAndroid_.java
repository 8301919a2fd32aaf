/*
 * Serves a list view as JSON for a mobile client. afterExcute picks the view name from the
 * request, fills the shared ViewBuilder with the request, session, Velocity helper and parameters,
 * and calls initView so the builder can supply SQL, view bean and items. A ViewHandler then pages
 * through those rows and fills a result map, which is written to the response as a JSON array. The
 * builder is an instance field, so the same object is configured again on each call. test1 runs
 * the same builder-then-handler sequence outside a servlet, using a Spring context loaded from
 * ApplicationContext.xml.
 */
package com.telnovio.view.action;

import com.telnovio.http.Action;
import com.telnovio.http.AppSession;
import com.telnovio.http.RequestUtil;
import com.telnovio.util.OASession;
import com.telnovio.view.ViewBuilder;
import com.telnovio.view.ViewHandler;
import com.renvazo.eform.common.VelocityUtil;

import java.net.URLDecoder;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;

import org.apache.velocity.VelocityContext;
import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;


public class ListForAndroid_ extends Action {

	private String viewApp;
	private String catgory;
	/**
	 * One builder per action instance; every setter below overwrites what the previous request
	 * left, and initView must run before getSql, getViewBean or getViewItems are read.
	 */
	private ViewBuilder builder=new ViewBuilder();
	
	public ListForAndroid_(){

	}
	
	
/**
 * The order matters: the builder is fully configured and initialised before the handler is built
 * from its SQL, and handleView must finish before getMap1 is serialised.
 */
public void afterExcute(HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		response.setContentType("text/json; charset=utf-8");
		String action=request.getServletPath();
		
		VelocityContext context = new VelocityContext();
		context.put("req", request);

		ServletContext servletContext=request.getSession().getServletContext();
		String contextPath=servletContext.getInitParameter("f1jeeContextPath"); 
		VelocityUtil velocityUtil = new VelocityUtil(context, contextPath);
		
		// The view name is chosen by priority: a non-empty "list_" attribute wins, then a
		// non-empty "appName" parameter, otherwise "v", which may be null; for example,
		// appName=orders with no attribute gives viewApp "orders".
		String list_=(String)request.getAttribute("list_");
		if (list_==null) list_="";
		if (!(list_.equals(""))){
			this.viewApp=list_;
		}else{
			list_=request.getParameter("appName");
			if (list_==null) list_="";
			if (!(list_.equals(""))){
				this.viewApp=list_;
			}else{
				this.viewApp=request.getParameter("v");
			}
		}
		
		this.catgory=nullDo(request.getParameter("type"));
		
		builder.setHttpReq(request);
		builder.setiAppSession(oasession); 
		builder.setVelocityUtil(velocityUtil); 
		builder.setParameterValues(RequestUtil.getParamValues(request));
		// search_mode comes from the action configuration's param1, not from the request, and
		// overwrites any request parameter of that name.
		builder.getParameterValues().put("search_mode", getActionBean().getParam1());
		
		String find="";
		find=nullDo(request.getParameter("keyWord")); 
		// The keyword is URL-decoded as UTF-8, so "a+b%20c" becomes "a b c"; a malformed escape
		// throws IllegalArgumentException.
		find=URLDecoder.decode(find,"UTF-8");
		builder.initView(viewApp, catgory,find);
		builder.getViewBean().setAndroid(true);
		
		String page=request.getParameter("p");
		String rows=request.getParameter("r");
		
		// Missing paging parameters default to page 1 with 20 rows; non-numeric values make the
		// Integer constructors below throw NumberFormatException.
		if (page==null) page="1";
		if (rows==null) rows="20";

		// Without a session the handler is given a guest with login ID 0.
		if (oasession==null){
			oasession=new OASession();
			oasession.setLoginID(0);
			oasession.setUserName("guest");
		}
		
		ViewHandler viewHandler=new ViewHandler(builder.getSql(),oasession.getLoginID());
		
		viewHandler.setSql_(builder.getSql_());
		// Stripping the first character turns a servlet path such as "/list.do" into "list.do".
		viewHandler.setLiName(action.substring(1,action.length()));
		viewHandler.setFindKey(find);
		viewHandler.setPageRows(new Integer(rows));
		viewHandler.setPageNum(new Integer(page));
		viewHandler.setViewApp(viewApp);
		viewHandler.setViewBean(builder.getViewBean());
		viewHandler.setViewItems(builder.getViewItems());
		viewHandler.setItemsSave(builder.getItemsSave());
		viewHandler.setArg(request);
		viewHandler.handleView(getActionBean().isTypeCache());
		// The "titleList" entry is dropped so it does not appear in the JSON output.
		viewHandler.getMap1().remove("titleList");
		JSONArray jsonArray=JSONArray.fromObject(viewHandler.getMap1());
        response.getWriter().print(jsonArray.toString());		
}

private String nullDo(String s){
	if (s==null) s="";
	return s;
}

/**
 * Builds a view with a null request and a fixed view name, then adds a placeholder "titleList"
 * before serialising; it relies on getActionBean() returning a bean for the cache flag.
 */
@Test
public void test1() throws Exception{
	ApplicationContext cxt = new ClassPathXmlApplicationContext("ApplicationContext.xml");
	AppSession.setApplicationContext(cxt);
	builder.setCxt(cxt);
	builder.setHttpReq(null);

	String find="";
	find=nullDo(""); 
	builder.initView("fancompany", "",find);
	
	String page="1";
	String rows="20";

	if (oasession==null){
		oasession=new OASession();
		oasession.setLoginID(0);
		oasession.setUserName("guest");
	}
	
	ViewHandler viewHandler=new ViewHandler(cxt,builder.getSql(),oasession.getLoginID());
	viewHandler.setCxt(cxt);
	viewHandler.setSql_(builder.getSql_());
	viewHandler.setLiName("");
	viewHandler.setFindKey(find);
	viewHandler.setPageRows(new Integer(rows));
	viewHandler.setPageNum(new Integer(page));
	viewHandler.setViewApp("fanpartner");
	viewHandler.setViewBean(builder.getViewBean());
	viewHandler.setViewItems(builder.getViewItems());
	viewHandler.setItemsSave(builder.getItemsSave());
	viewHandler.setArg(null);
	builder.getViewBean().setAndroid(true);
	viewHandler.handleView(getActionBean().isTypeCache());
	String[][] datas=(String[][])viewHandler.getMap1().get("viewDatas");
	viewHandler.getMap1().put("titleList", "-");
	JSONArray jsonArray=JSONArray.fromObject(viewHandler.getMap1());
}
@Test
public void a() throws Exception{
	for(int i=0;i<20;i++)
		System.out.println(i % 2);
}

}

/*
 * Handles a form-display request and renders it as GBK HTML. It looks up the action configuration
 * for the request path, and when an id is given and the action asks for it, requires a matching
 * code hash. It then initializes the shared "boService" bean for the configured form and picks a
 * new id when none was supplied. Finally it loads the record into a Velocity context and renders a
 * template to the response. The id and code fields are set from the request before the init() and
 * prepare() hooks run, so subclasses overriding those hooks can read them.
 */
package com.renvazo.eform.action;

import com.telnovio.http.Action;
import com.telnovio.http.ActionBean;
import com.telnovio.http.AppSession;
import com.telnovio.http.PageFlowConfig;
import com.telnovio.http.RequestUtil;
import com.telnovio.model.FormItemBean;
import com.telnovio.util.MD5impl;
import com.telnovio.util.OASession;
import com.telnovio.workflow.impl.BpmIDGenerator;
import com.renvazo.eform.CommonboService;
import com.renvazo.eform.common.VelocityUtil;
import com.renvazo.eform.handler.CommboservceLoadHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Logger;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.sf.json.JSONArray;

import org.apache.commons.beanutils.LazyDynaBean;
import org.apache.velocity.VelocityContext;
import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * 将需要显示的表单内容抽取出来，然后load
 */
public class LoadForCommbo extends Action {
	/**
	 * Request id; "" when the parameter is absent, and replaced by a generated id for a new record
	 * before the service loads it.
	 */
	String id;
	String code;

	@Override
	public void afterExcute(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		response.setContentType("text/html;charset=GBK");
		ApplicationContext cxt = AppSession.getApplicationContext();
		
		ServletContext servletContext = request.getSession().getServletContext();
		String contextPath = servletContext.getInitParameter("f1jeeContextPath");
		
	
		CommonboService boService =(CommonboService) cxt.getBean("boService");

		// The handler wraps the service and is then set back on it; this wiring has to happen
		// before init and load so the service can reach its handler.
		CommboservceLoadHandler commboservceLoadHandler = new CommboservceLoadHandler(boService);
		boService.setCommboservceLoadHandler(commboservceLoadHandler);

		// Item list handed to the template load: "name" with type "0" and "content" with type "3".
		List<FormItemBean> Beans = new ArrayList<FormItemBean>();
		FormItemBean item = new FormItemBean();
		item.setItemName("name");
		item.setType("0");
		Beans.add(item);
		item = new FormItemBean();
		item.setItemName("content");
		item.setType("3");
		Beans.add(item);
		
		id= request.getParameter("id");
		code= request.getParameter("code");
		
		if (id == null)
			id = "";
		
		// Runs after id and code are read and before the action lookup, so an override can still
		// change id before the code check.
		init();
		
		
		PageFlowConfig read=(PageFlowConfig) cxt.getBean("pageFlowConfig");
		RequestUtil requestUtil =new RequestUtil();
		String path = requestUtil.getPath(request);
		
		// The action map is keyed by request path; its forward is the form id (fid), and its
		// checkCode flag decides whether the hash check below runs.
		ActionBean actionBean = (ActionBean) PageFlowConfig.getActionMap().get(path);
	
		if (!id.equals("")) //如果不是新增
		{
			// The expected code is the MD5 of the id followed by a fixed suffix. A request with an
			// id but a missing or different code is sent to the message page, and processing
			// stops. New records (empty id) skip the check.
			String jmuserId = MD5impl.GetMD5Code( id+ "SECRET_SALT");
			if(actionBean.isCheckCode() )
			{
	
				if (code==null || !jmuserId.equals( code)) //校验code是否与id的MD5一致
				{
					request.setAttribute("actionForward_", null);
					this.setForward(false);
					callURI("msg/msgorder.jsp", request, response);
					return ;
				}

			}
			
		}
		String fid = actionBean.getForward();
	
		// Loads the form definition for fid; every getFormBean() call below depends on this step.
		boService.init(fid, null, null);
		// Keys in the upload map are the form's file path plus "layout" or "adapter", holding the
		// action's layout file and row adapter.
		AppSession.getUploadHashMap().put(boService.getFormBean().getFilePath()+"layout", actionBean.getLayoutFile());
		AppSession.getUploadHashMap().put(boService.getFormBean().getFilePath()+"adapter", actionBean.getRowAdapter());
		
		
		// Both a null keyType and the literal string "null" become "", so only "-" selects
		// generated string ids.
		String keyType =boService.getFormBean().getKeyType();
		if (keyType==null)  keyType="";
		if (keyType.equals("null")) keyType="";
		
		if (id==null) id="";
		// For a new record, keyType "-" takes an id from BpmIDGenerator; otherwise the id is the
		// current maximum plus one, e.g. maxId 41 gives "42".
		if (id.equals(""))
		{
			if (keyType.equals("-"))
			{
				//非数字
			    id = BpmIDGenerator.getID();
			}
			else
			{
				//自身就是数字
				id = new Integer(boService.maxId().intValue() + 1).toString();
			}
		}
		
		
		// An anonymous request gets a guest session with login id 0, so the service and the
		// template always see a session.
		if (oasession == null) {
			oasession = new OASession();
			oasession.setLoginID(0);
			oasession.setUserName("guest");
		}
		
		boService.setSession((OASession) oasession);
	 
		
		String templName=boService.getFormBean().getTemplFile();
		LazyDynaBean bean =null;
		// A template file of "-" means no template. Otherwise the handler reads the "eformtempl"
		// row whose "name" equals templName, using the two items above.
		if (!templName.equals("-"))
		{
			bean = commboservceLoadHandler.load("name", templName, "eformtempl",Beans);
		}
		
		
		VelocityContext context = new VelocityContext();
		VelocityUtil velocityUtil = new VelocityUtil(context);
		
		HttpSession session = request.getSession(true);
		session.setAttribute("test", "get session value ok!");
		context.put("session_jsp", session);
		context.put("session_", oasession);
		context.put("oasession", oasession);
		boService.setId(id);
		
		// When the interceptor refuses the load, nothing is rendered and the message page is
		// returned instead.
		if (boService.loadInterceptor())
		{
			boService.load(id,request,velocityUtil,fid);
			java.util.logging.Logger.getLogger(getClass().getName()).info("htmlFile param1_ "+getActionBean().getParam1());
			context.put("htmlFile","/eform/"+getActionBean().getParam1());
			
			// The layoutAdapter entry is only put when configured, so templates must tolerate its
			// absence.
			String layoutAdapter = getActionBean().getLayoutAdapter();
			if (layoutAdapter!=null)
			   context.put("layoutAdapter","/eform/layoutadapter/"+getActionBean().getLayoutAdapter());
			
			context.put("fid", fid);
			context.put("id", id);
			context.put("req", request);//重要
			
			
			context.put("androidCode", boService.getMainBeans());
			
			String title = getActionBean().getTitle();
			context.put("title", title);
			String location = getActionBean().getLocation();
			context.put("location", location);
			
			String param2=getActionBean().getParam2();
			if (param2==null) param2="";
			  
			// The hook runs after the standard context entries are in place, so an override can
			// add or replace them. "params" is put afterwards and overwrites any value the hook
			// gave that key.
			prepare(request,response,velocityUtil) ;
			context.put("params", requestUtil.getParamValues(request));
			
			// An empty param2 renders /eform/form.vm; otherwise /eform/ plus param2 is rendered.
			// Either way contextPath is passed as the address prefix.
			if (param2.equals("")){
				response.getWriter().print(
						velocityUtil.code("/eform/form.vm",contextPath));//必须要加上页面获取的地址前缀

			}else {
			  response.getWriter().print(
					velocityUtil.code("/eform/"+param2,contextPath));//必须要加上页面获取的地址前缀
			}
			
			
			JSONArray fileItems = JSONArray.fromObject(context.get("workItem"));
		} else {
			request.setAttribute("actionForward_", null);
			callURI("/msg/msgorder.jsp", request, response);
		}
	}
	 

	//客户可以重写此类的函数,完成特殊的操作
	public void prepare(HttpServletRequest request,
			HttpServletResponse response,VelocityUtil velocityUtil) {
		
	}
	
	/**
	 * Empty hook called from afterExcute; override it for per-subclass setup.
	 */
	public void init() {
		
	}
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	  /**
	   * Builds a Spring context from ApplicationContext.xml on the classpath and wires the handler
	   * as afterExcute does. It then loads template "aaa" and prints its content and contentValue,
	   * and prints the column names of "fandishinfo".
	   */
	  @Test
	  public void testLoad() throws Exception {
			ClassPathXmlApplicationContext cxt =new ClassPathXmlApplicationContext("ApplicationContext.xml");
			CommonboService boService =(CommonboService) cxt.getBean("boService");
			CommboservceLoadHandler commboservceLoadHandler = new CommboservceLoadHandler(boService);
			boService.setCommboservceLoadHandler(commboservceLoadHandler);
			OASession s = new OASession();
			s.setUserName("a");
			s.setLoginID(1);
			boService.setSession(s); 
			
			List<FormItemBean> Beans = new ArrayList<FormItemBean>();
			FormItemBean item = new FormItemBean();
			item.setItemName("name");
			item.setType("0");
			Beans.add(item);
			item = new FormItemBean();
			item.setItemName("content");
			item.setType("3");
			Beans.add(item);

			LazyDynaBean bean = commboservceLoadHandler.load("name", "aaa", "eformtempl",Beans);
			System.out.println("===========================================================");
			System.out.println(bean.get("content"));
			System.out.println("===========================================================");
			
			System.out.println(bean.get("contentValue"));
			
		    List list = boService.getDao().listColumnNames("fandishinfo");
			for(int i=0;i<list.size();i++)
			{
				HashMap x = (HashMap)list.get(i);
				String name = (String)x.get("name");
				System.out.println("==========================================================="+name);
			}

	  }

}

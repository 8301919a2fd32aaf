/*
 * Renders a form as GBK HTML through the fixed template /eform/form_5aiyou.vm. It follows the same
 * path as LoadForCommbo: action lookup by request path, service init with the action's forward as
 * form id, guest-session fallback, optional template load, then the service load into a Velocity
 * context. It has no code check, no id generation and no overridable hooks. After rendering, it
 * prints the context's "workItem" entry as JSON to standard output.
 */
package com.renvazo.eform.action;

import com.telnovio.http.Action;
import com.telnovio.http.ActionBean;
import com.telnovio.http.AppSession;
import com.telnovio.http.PageFlowConfig;
import com.telnovio.http.RequestUtil;
import com.telnovio.model.FormItemBean;
import com.telnovio.util.OASession;
import com.renvazo.eform.CommonboService;
import com.renvazo.eform.common.VelocityUtil;
import com.renvazo.eform.handler.CommboservceLoadHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;

import org.apache.commons.beanutils.LazyDynaBean;
import org.apache.velocity.VelocityContext;
import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * 将需要显示的表单内容抽取出来，然后load
 */
public class LoadForCommboBy5aiyou extends Action {
	

	@Override
	public void afterExcute(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		response.setContentType("text/html;charset=GBK");
		ApplicationContext cxt = AppSession.getApplicationContext();
		
		ServletContext servletContext = request.getSession().getServletContext();
		String contextPath = servletContext.getInitParameter("f1jeeContextPath");
		
	
		CommonboService boService =(CommonboService) cxt.getBean("boService");

		// The handler must be created and set on the service before init and load run.
		CommboservceLoadHandler commboservceLoadHandler = new CommboservceLoadHandler(boService);
		boService.setCommboservceLoadHandler(commboservceLoadHandler);

		List<FormItemBean> Beans = new ArrayList<FormItemBean>();
		FormItemBean item = new FormItemBean();
		item.setItemName("name");
		item.setType("0");
		Beans.add(item);
		item = new FormItemBean();
		item.setItemName("content");
		item.setType("3");
		Beans.add(item);
		
		// A missing id becomes "". Unlike LoadForCommbo, no id is generated here, so "" is passed
		// on to setId and load as is.
		String id= request.getParameter("id"); 
		if (id == null)
			id = "";
		
		PageFlowConfig read=(PageFlowConfig) cxt.getBean("pageFlowConfig");
		RequestUtil requestUtil =new RequestUtil();
		String path = requestUtil.getPath(request);
		
		
		// The action configured for the request path supplies fid through its forward, and param1
		// for the htmlFile entry.
		ActionBean actionBean = (ActionBean) PageFlowConfig.getActionMap().get(path);
		
		//获取请求的资源
		String fid = actionBean.getForward();
		
		boService.init(fid, null, null);
		
		// Falls back to a guest session with login id 0 so the service always has a session.
		if (oasession == null) {
			oasession = new OASession();
			oasession.setLoginID(0);
			oasession.setUserName("guest");
		}
		
		boService.setSession((OASession) oasession);
	 
		
		String templName=boService.getFormBean().getTemplFile();
		LazyDynaBean bean =null;
		// A template file of "-" skips the template read; otherwise the "eformtempl" row named
		// templName is loaded with the two items.
		if (!templName.equals("-"))
		{
			bean = commboservceLoadHandler.load("name", templName, "eformtempl",Beans);
		}
		
		
		VelocityContext context = new VelocityContext();
		VelocityUtil velocityUtil = new VelocityUtil(context);
		
		// The id is set on the service before loadInterceptor runs, so the interceptor decision
		// can use it.
		boService.setId(id);
		
		if (boService.loadInterceptor())
		{
			boService.load(id,request,velocityUtil,fid);
			// The context entries put here are what form_5aiyou.vm receives along with what load
			// itself added.
			context.put("htmlFile","/eform/"+getActionBean().getParam1());
			
			context.put("fid", fid);
			context.put("id", id);
			context.put("req", request);//重要
			context.put("androidCode", boService.getMainBeans());
		    
			// contextPath is passed so the rendered page carries the address prefix.
			response.getWriter().print(
					velocityUtil.code("/eform/form_5aiyou.vm",contextPath));//必须要加上页面获取的地址前缀
			
			// Runs after the page is written, so it only echoes the workItem list to standard
			// output.
			JSONArray jsonArray = JSONArray.fromObject(context.get("workItem"));
			System.out.print(jsonArray.toString());
		
		} else {
			// When the interceptor refuses, the message page is returned in place of the form.
			request.setAttribute("actionForward_", null);
			callURI("/msg/msgorder.jsp", request, response);
		}
	}
	
	 

	  /**
	   * Builds a Spring context from the classpath, loads template "aaa" and prints its content
	   * fields, then prints the column names of "fandishinfo".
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

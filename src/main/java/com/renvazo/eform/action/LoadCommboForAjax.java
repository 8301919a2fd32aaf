/*
 * Renders an e-form for Ajax. It looks up the form id for the current path, loads the record named
 * by the id parameter through boService, and prints form.vm with the form's own Velocity template
 * as htmlFile. That template file is written under rootPath/eform from the stored template content
 * only when it does not already exist, so an existing file is never overwritten. If
 * loadInterceptor refuses, the request goes to /msg/msgorder.jsp instead.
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

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.LazyDynaBean;
import org.apache.velocity.VelocityContext;
import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * 装载EForm的模板到模板文件中
 */

public class LoadCommboForAjax extends Action {

	public void afterExcute(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		response.setContentType("text/html;charset=GBK");
		ApplicationContext cxt = AppSession.getApplicationContext();
		ServletContext servletcontext = request.getSession().getServletContext(); 
		String rootPath = servletcontext.getInitParameter("f1jeeContextPath");
		
		CommonboService boService = (CommonboService) cxt
				.getBean("boService");
		CommboservceLoadHandler commboservceLoadHandler = new CommboservceLoadHandler(
				boService);
		// boService gets a new load handler on every call, and the same handler loads the template
		// below.
		boService.setCommboservceLoadHandler(commboservceLoadHandler);
		List<FormItemBean> Beans = new ArrayList<FormItemBean>();
		FormItemBean item = new FormItemBean();
		item.setItemName("name");
		item.setType("0");// 主键字段
		Beans.add(item);
		item = new FormItemBean();
		item.setItemName("content");
		item.setType("3");// 内容列字段
		Beans.add(item);

		String id = request.getParameter("id");
		if (id == null) {
			id = "";
		}
		PageFlowConfig read = (PageFlowConfig) cxt
				.getBean("pageFlowConfig");
		
		new RequestUtil();
		String path = RequestUtil.getPath(request);
		// The form id is the forward of the ActionBean registered for this request path. The path
		// must be in the action map, or actionBean is null and getForward throws.
		ActionBean actionBean = (ActionBean) PageFlowConfig
				.getActionMap().get(path);

		String fid = actionBean.getForward();

		boService.init(fid, null, null);
		boService.setSession((OASession) oasession);

		// A template name of "-" means no template is loaded and bean stays null, so no vm file
		// can be created below.
		String templName = boService.getFormBean().getTemplFile();
		LazyDynaBean bean = null;
		if (!templName.equals("-")) {
			bean = commboservceLoadHandler.load("name", templName, "eformtempl",
					Beans);
		}

		VelocityContext context = new VelocityContext();
		VelocityUtil velocityUtil = new VelocityUtil(context);
		

		boService.setId(id);
		// The record is loaded and the form rendered only when loadInterceptor allows it;
		// otherwise the else branch forwards.
		if(boService.loadInterceptor()){
		   boService.load(id, request,velocityUtil,fid);
		
		   // The file path comes from the action's param1; for example, rootPath /web and param1
		   // a.vm give /web/eform/a.vm, the same name that is put in as htmlFile.
		   String vmfile = rootPath + "/eform/" + this.getActionBean().getParam1();
		   File file = new File(vmfile);
		   if (file.exists()) {
			System.out.println("===================file created");
		   }else{
			if (bean != null) {
				// The loaded bean's contentValue becomes the file's text.
				String contentValue = (String) bean.get("contentValue");
				
				// 生成模版文件
				FileWriter out = new FileWriter(file);
				out.write(contentValue);
				out.close();
				System.out.println("===================create vm file...");
			}else{
				System.out.println("===================no vm file...");
			}
		   }	
	
		   context.put("htmlFile", "/eform/"+this.getActionBean().getParam1());
		   context.put("fid", fid);
		   context.put("id", id);
		   context.put("req", request);
		   response.getWriter().print(velocityUtil.code("/eform/form.vm",rootPath));		
		}else{
			// actionForward_ is cleared before the message page is called.
			request.setAttribute("actionForward_", null);
			this.callURI("/msg/msgorder.jsp", request, response);			
		}	
		

	}

	/**
	 * Builds its own Spring context from ApplicationContext.xml and sets a session for login 1. It
	 * loads template aaa and prints its content and contentValue, then prints the name of each
	 * column listed for fandishinfo.
	 */
	@Test
	public void testLoad() throws Exception {
		ClassPathXmlApplicationContext cxt = new ClassPathXmlApplicationContext(
				"ApplicationContext.xml");
		CommonboService boService = (CommonboService) cxt
				.getBean("boService");
		CommboservceLoadHandler commboservceLoadHandler = new CommboservceLoadHandler(
				boService);
		boService.setCommboservceLoadHandler(commboservceLoadHandler);
		OASession s = new OASession();
		s.setUserName("a");
		s.setLoginID(1);
		boService.setSession(s);
		List<FormItemBean> Beans = new ArrayList<FormItemBean>();
		FormItemBean item = new FormItemBean();
		item.setItemName("name");
		item.setType("0");// 主键字段
		Beans.add(item);
		item = new FormItemBean();
		item.setItemName("content");
		item.setType("3");// 内容列字段
		Beans.add(item);
		LazyDynaBean bean = commboservceLoadHandler.load("name", "aaa",
				"eformtempl", Beans);

		System.out
				.println("===========================================================");
		System.out.println(bean.get("content"));
		System.out
				.println("===========================================================");
		System.out.println(bean.get("contentValue"));
		
		List<HashMap> list = boService.getDao().listColumnNames("fandishinfo");
		for(int i=0;i<list.size();i++){
			
			HashMap x = list.get(i);
			String name = (String)x.get("name");
			System.out.println("==========================================================="+name);
		}

		

	}

}

/*
 * Renders a data-entry form for the record named by the id request parameter. The form id comes
 * from the page-flow entry for the request path. The shared form service is prepared with that id
 * and the session, and any named template is loaded through a load handler. When the service's
 * interceptor allows it, a vm file under the eform directory is written once from that template,
 * and form.vm is merged with the loaded data; otherwise a message page is shown. The test method
 * drives the same handler outside a servlet container.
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

public class Re extends Action {
	@SuppressWarnings("unchecked")
	@Override
	public void afterExcute(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		response.setContentType("text/html;charset=GBK");
		ApplicationContext cxt = AppSession.getApplicationContext();
		ServletContext servletContext = request.getSession().getServletContext();
		// The vm file and the template resource root both sit under the f1jeeContextPath init
		// parameter plus "/eform"; for a parameter of "/srv/app" the root is "/srv/app/eform".
		String contextPath = servletContext.getInitParameter("f1jeeContextPath") + "/eform";
 
		CommonboService boService = (CommonboService) cxt.getBean("boService");
		// 设置处理器
		CommboservceLoadHandler commboservceLoadHandler = new CommboservceLoadHandler(
				boService);
		boService.setCommboservceLoadHandler(commboservceLoadHandler);
		// 模板类型辅助
		List<FormItemBean> Beans = new ArrayList<FormItemBean>();
		FormItemBean formItem = new FormItemBean();
		formItem.setItemName("name");
		formItem.setType("0");
		Beans.add(formItem);

		formItem = new FormItemBean();
		formItem.setItemName("content");
		formItem.setType("3");
		Beans.add(formItem);

		String id = request.getParameter("id");//id
	 
		if (id == null) {
			id = "";
		}

		PageFlowConfig read = (PageFlowConfig) cxt.getBean("pageFlowConfig");
		String path = new RequestUtil().getPath(request);
		// The request path must have an entry in the page-flow action map; its forward value
		// serves as the form id fid for init, load and the template context.
		ActionBean actionBean = (ActionBean) read.getActionMap().get(path);
		String fid = actionBean.getForward(); 
		boService.init(fid, null, null);
		boService.setSession((OASession) oasession);
		// 调入表单模板实例
		String templName = boService.getFormBean().getTemplFile();
		LazyDynaBean bean = null;
		// 生成的vm文件
		if (!templName.equals("-")) {
			bean = commboservceLoadHandler.load("name", templName, "eformtempl", Beans);
		}
 		// load prepare
		VelocityContext context = new VelocityContext();
		VelocityUtil velocityUtil = new VelocityUtil(context);
		// 设置id
		boService.setId(id);
		if (boService.loadInterceptor()) {
			// 加载模板数据
			boService.load(id, request, velocityUtil, fid);
			// 生成vm文件
			// prepare write vm file
			File file = new File(contextPath + "/" + this.getActionBean().getParam1());
			// An existing file is kept unchanged, so the file is written only on the first render
			// that finds it missing; later template edits reach it only after the file is removed.
			if (file.exists()) {
				System.out.println("===================file created");
			} else {
				if (bean != null) {
					String contentValue = (String) bean.get("contentValue");
					FileWriter out = new FileWriter(file);
					out.write(contentValue);
					out.close();
					System.out.println("===================create vm file...");
				} else {
					System.out.println("===================no vm file...");
				}
			}
			// htmlFile points at the same param1 file handled above, given as the web path under
			// "/eform/" for form.vm to use.
			context.put("htmlFile", "/eform/" + this.getActionBean().getParam1());
			context.put("fid", fid);
			context.put("id", id);
			context.put("req", request);

			response.getWriter().print(velocityUtil.code("/eform/form.vm", contextPath));
		} else {
			request.setAttribute("actionForward_", null);
			this.callURI("/msg/msgorder.jsp", request, response);
		}

	}

	/**
	 * Builds the Spring context from ApplicationContext.xml on the classpath and a stub session
	 * (user "a", login 1). It then prints the content and contentValue of template "aaa" and the
	 * column names of table fandishinfo.
	 */
	@Test
	public void testLoad() throws Exception {
		ClassPathXmlApplicationContext cxt = new ClassPathXmlApplicationContext(
				"ApplicationContext.xml");

		CommonboService boService = (CommonboService) cxt.getBean("boService");
		// 设置处理器
		CommboservceLoadHandler commboservceLoadHandler = new CommboservceLoadHandler(
				boService);
		boService.setCommboservceLoadHandler(commboservceLoadHandler);
		// session
		OASession s = new OASession();
		s.setUserName("a");
		s.setLoginID(1);
		boService.setSession(s);
		// 模板类型辅助
		List<FormItemBean> Beans = new ArrayList<FormItemBean>();
		FormItemBean formItem = new FormItemBean();
		formItem.setItemName("name");
		formItem.setType("0");
		Beans.add(formItem);

		formItem = new FormItemBean();
		formItem.setItemName("content");
		formItem.setType("3");
		Beans.add(formItem);

		LazyDynaBean bean = commboservceLoadHandler.load("name", "aaa",
				"eformtempl", Beans);
		System.out.println("===========================================================");
		System.out.println(bean.get("content"));
		System.out.println("===========================================================");
		System.out.println(bean.get("contentValue"));

		List<HashMap> list = boService.getDao().listColumnNames("fandishinfo");
		for (int i = 0; i < list.size(); i++) {
			HashMap x = list.get(i);
			String name = (String) x.get("name");
			System.out.println("===========================================================" + name);
		}
	}

}

/*
 * Renders a read-only view of the record named by the id parameter. The form id comes from the
 * page-flow entry for the request path, and the shared form service loads the record into a
 * Velocity context. The template named by the action's param2 is merged and written as GBK HTML.
 * Unlike Re, no load gate is checked and no vm file is generated.
 */
package com.renvazo.eform.action;

import com.telnovio.http.Action;
import com.telnovio.http.ActionBean;
import com.telnovio.http.AppSession;
import com.telnovio.http.PageFlowConfig;
import com.telnovio.http.RequestUtil;
import com.telnovio.util.OASession;
import com.renvazo.eform.CommonboService;
import com.renvazo.eform.common.VelocityUtil;
import com.renvazo.eform.handler.CommboservceLoadHandler;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.velocity.VelocityContext;
import org.springframework.context.ApplicationContext;

public class ReadForCommbo extends Action {

	@Override
	public void afterExcute(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		response.setContentType("text/html;charset=GBK");
		ApplicationContext cxt = AppSession.getApplicationContext();
		CommonboService boService = (CommonboService) cxt.getBean("boService");
		// 设置处理器
		CommboservceLoadHandler commboservceLoadHandler = new CommboservceLoadHandler(
				boService);
		boService.setCommboservceLoadHandler(commboservceLoadHandler);

		String fid = request.getParameter("fid");//模板id
		String id = request.getParameter("id");//id
	 
		if (id == null) {
			id = "";
		}

		PageFlowConfig read = (PageFlowConfig) cxt.getBean("pageFlowConfig");
		String path = new RequestUtil().getPath(request);
		ActionBean actionBean = (ActionBean) read.getActionMap().get(path);
		// The configured forward replaces the fid request parameter, so that parameter never
		// affects which form is loaded.
		fid = actionBean.getForward();
		boService.init(fid, null, null);
		boService.setSession((OASession) oasession);
		VelocityContext context = new VelocityContext();
		VelocityUtil velocityUtil = new VelocityUtil(context);
		boService.load(id, request, velocityUtil, fid);
		// As in Re, "htmlFile" carries the "/eform/" prefix.
		context.put("htmlFile", "/eform/" + this.getActionBean().getParam1());
		context.put("fid", fid);
		context.put("id", id);
		context.put("req", request);
		String htmlfile = this.getActionBean().getParam2();
		// A null or empty param2 falls back to form-read.vm, which is rendered as
		// "/eform/form-read.vm".
		if (htmlfile == null) {
			htmlfile = "";
		}
		if (htmlfile.equals("")) {
			htmlfile = "form-read.vm";
		}

		ServletContext servletContext = request.getSession().getServletContext();
		// The resource path here is the bare f1jeeContextPath, without the "/eform" suffix that Re
		// appends.
		String f1jeeContextPath = servletContext.getInitParameter("f1jeeContextPath");
		response.getWriter().print(
				velocityUtil.code("/eform/" + htmlfile, f1jeeContextPath));
	}
}

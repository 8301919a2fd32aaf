package com.telnovio.http.interceptor;

import com.telnovio.http.AppSession;
import com.telnovio.http.RequestUtil;
import com.telnovio.http.service.AuthorizeService;
import com.telnovio.util.IAppSession;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.context.ApplicationContext;

public class AuthorizeInterceptor extends AbstractInterceptor {

	public Boolean intercept(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		ApplicationContext cxt=AppSession.getApplicationContext();
		AuthorizeService authorizeService=(AuthorizeService)cxt.getBean("AuthorizeService");
		
		// Passing false never creates a session, so this relies on a login having already stored
		// "oasession" in it.
		HttpSession session=request.getSession(false);
		IAppSession oasession = (IAppSession)session.getAttribute("oasession");
		RequestUtil i=new RequestUtil();
		String path=i.getPath(request);
		// The result depends only on the login ID and the request path as resolved by RequestUtil.
		return authorizeService.authorize(oasession.getLoginID(), path);
	}
}

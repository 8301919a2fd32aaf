/*
 * Checks whether the logged-in user may call the requested path. It takes the AuthorizeService
 * bean from the Spring context kept in AppSession and reads "oasession" from an existing session.
 * It then asks the service about the session's login ID and the path from RequestUtil. A denial
 * stores a message in request attribute "intercept-error" and returns false.
 */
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
		
		// getSession(false) returns null instead of creating a session for a request that has
		// none.
		HttpSession session=request.getSession(false);
		IAppSession oasession = session==null ? null : (IAppSession)session.getAttribute("oasession");
		// Without a login the request goes on to the login check, which sends it to the login page.
		if(oasession==null) return true;
		RequestUtil i=new RequestUtil();
		String path=i.getPath(request);
		if(!authorizeService.authorize(oasession.getLoginID(), path)){
			request.setAttribute("intercept-error", "操作没有授权!");
			return false;
		}
		return true;
	}
}

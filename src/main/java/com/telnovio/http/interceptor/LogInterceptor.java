/*
 * Records each intercepted request in the action log and never blocks it. It fills an ActionLog
 * with the session user name, the request URI and the remote host, then calls init and excute on
 * it before returning true.
 */
package com.telnovio.http.interceptor;

import com.telnovio.http.model.ActionLog;
import com.telnovio.util.IAppSession;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * 操作日志拦截器
 * 记录用户名、请求地址和客户端地址
 */
public class LogInterceptor extends AbstractInterceptor {

	public Boolean intercept(HttpServletRequest request,HttpServletResponse response) throws Exception {
		ActionLog actionLog=new ActionLog();
		
		// The user name of the session, "guest" where there is none.
		HttpSession session=request.getSession(false);
		IAppSession oasession=session==null?null:(IAppSession)session.getAttribute("oasession");
		String aUserName=oasession==null||oasession.getUserName()==null?"guest":oasession.getUserName();//用户名
		actionLog.setUserName(aUserName);
		// The full request URI becomes the action name, which the monthly chart actions group and
		// count by.
		String aActionName=request.getRequestURI();
		actionLog.setActionName(aActionName);
		
		// getRemoteHost gives a host name or only the IP address, depending on the container's
		// lookup settings.
		String aIp=request.getRemoteHost();
		actionLog.setIp(aIp);  
		
		actionLog.init();
		actionLog.excute();
		
		return true;
	}
}

package com.telnovio.http.interceptor;

import com.telnovio.http.model.ActionLog;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 操作日志拦截器
 * 记录用户名、请求地址和客户端地址
 */
public class LogInterceptor extends AbstractInterceptor {

	public Boolean intercept(HttpServletRequest request,HttpServletResponse response) throws Exception {
		ActionLog actionLog=new ActionLog();
		
		// Every entry gets the fixed user name "test".
		String aUserName="test";//用户名
		actionLog.setUserName(aUserName);
		String aActionName=request.getRequestURI();
		actionLog.setActionName(aActionName);
		
		String aIp=request.getRemoteHost();
		actionLog.setIp(aIp);  
		
		// True is returned only if excute() completes without throwing.
		actionLog.init();
		actionLog.excute();
		
		return true;
	}
}

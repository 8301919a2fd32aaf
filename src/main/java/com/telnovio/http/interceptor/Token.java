package com.telnovio.http.interceptor;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Token  extends AbstractInterceptor{

	public Boolean intercept(HttpServletRequest request,	HttpServletResponse response)throws Exception {
		return null;
	}
}

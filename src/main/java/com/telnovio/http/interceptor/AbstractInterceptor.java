/*
 * Defines the interceptor contract: intercept returns whether the request may continue.
 */
package com.telnovio.http.interceptor;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class AbstractInterceptor {

	public abstract Boolean intercept(HttpServletRequest request, HttpServletResponse response)
	throws Exception;

}

/*
 * Lets every request through: intercept always returns true without reading the request.
 */
package com.telnovio.http.interceptor;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DataPermitInterceptor extends AbstractInterceptor {

	public Boolean intercept(HttpServletRequest request,
			HttpServletResponse response)throws Exception {
		return true;
	}

}

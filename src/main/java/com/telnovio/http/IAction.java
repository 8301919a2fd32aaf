/*
 * Contract for a handler that processes one request and response, throwing any exception.
 */
package com.telnovio.http;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface IAction {
	
	public void excute(HttpServletRequest request, HttpServletResponse response) throws Exception ;

}

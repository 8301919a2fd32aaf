/*
 * Base HttpServlet that adds callURI, a server-side forward to another resource within the same
 * web application.
 */
package com.telnovio.http;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Base servlet of the front controller: forwards straight to the page it is given.
 */
public class ServletImpl extends HttpServlet {

	public void callURI(String uri, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
		// The forward happens inside the container, so the browser URL does not change. If the
		// response is already committed, forward throws IllegalStateException.
		request.getRequestDispatcher(uri).forward(request, response);
	}
}

/*
 * Request wrapper whose getParameter passes each value through StringUtils.escapeHTMLTags and
 * returns null for missing parameters. Other request methods, such as getParameterValues, are
 * inherited from HttpServletRequestWrapper and return the underlying values unchanged.
 */
package com.telnovio.http;

import com.telnovio.util.StringUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

public class RequestWrapper1 extends HttpServletRequestWrapper {
	
	/**
	 * @param request HttpServletRequest
	 */
	public RequestWrapper1(HttpServletRequest request) {
		super(request);
	}
	
	/**
	 * get Parameter
	 * @param parameter String
	 * @return String
	 */ 
	public String getParameter(String parameter) { 
		String current_value = super.getParameter(parameter) == null ? null : super.getParameter(parameter);
		if (current_value != null) {
			
			current_value = StringUtils.escapeHTMLTags(current_value);
			
			current_value.contains("delete");
			
			System.out.println("wrap1,"+current_value);
		}
		
		return current_value;
	}
}

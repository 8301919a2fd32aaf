/*
 * Forwards to the blank form for a new action configuration, with the gb2312 HTML content type. It
 * reads no parameters and touches no database.
 */
package com.telnovio.base.user.action;

import com.telnovio.http.PermitAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class NewActionConfig extends PermitAction
{
	public NewActionConfig()
	{
	}

	public void afterPermit(HttpServletRequest request,
			HttpServletResponse response) throws Exception
	{
		response.setContentType("text/html; charset=gb2312");
		try
		{
			callURI("/oauser/NewActionConfig.jsp", request, response);
		} catch (Exception e)
		{
			throw e;
		}
	}
}

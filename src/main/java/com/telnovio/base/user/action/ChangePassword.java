/*
 * Shows the change-password page and passes the current session's user name to it as userName.
 */
package com.telnovio.base.user.action;

import com.telnovio.http.PermitAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ChangePassword extends PermitAction
{
	public ChangePassword()
	{
	}

	public void afterPermit(HttpServletRequest request,
			HttpServletResponse response) throws Exception
	{

		String userName = "";
		// With no session the page gets an empty name rather than null.
		if (oasession != null)
		{
			userName = oasession.getUserName();
		}
		request.setAttribute("userName", userName);
		callURI("/oauser/change_password.jsp", request, response);

	}
}

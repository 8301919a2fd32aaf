/*
 * Handles a login post by calling OASession.login with the entCode, userName and password
 * parameters. A non-zero code forwards back to the login page. On success, it reads the saved
 * return path, replaces the HTTP session with a fresh one holding the OASession, and redirects.
 */
package com.telnovio.base.user.action;

import com.telnovio.http.Action;
import com.telnovio.http.AppSession;
import com.telnovio.util.OASession;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Logs a user in through OASession.login and keeps the OASession as session "oasession"; the user
 * goes on to the page that sent him to log in, or to the start page. A refused login shows the
 * login page again with the code that login returned.
 */
public class Login extends Action
{
	public void afterExcute(HttpServletRequest request,
			HttpServletResponse response) throws Exception
	{
		OASession session_ = new OASession();
		int code = session_.login(request.getParameter("entCode"),
				request.getParameter("userName"), request.getParameter("password"));
		// Only 0 counts as success. Any other code is put on the request as a string so the login
		// page can show it.
		if (code != 0)
		{
			request.setAttribute("code", String.valueOf(code));
			callURI(AppSession.getLoginPath(), request, response);
			return;
		}
		session_.setLoginIP(request.getRemoteAddr());
		HttpSession session = request.getSession(false);
		// from is read before invalidate(), because invalidating the session drops all of its
		// attributes.
		String from = session == null ? null : (String) session.getAttribute("from");
		if (session != null)
			session.invalidate();
		// The new session holds the logged-in state, so no attribute from the pre-login session
		// carries over.
		session = request.getSession();
		session.setAttribute("oasession", session_);
		session.removeAttribute("from");
		if (from == null)
			from = "/";
		else if (from.endsWith("?null"))
			from = from.substring(0, from.length() - 5);
		response.sendRedirect(request.getContextPath() + from);
	}
}

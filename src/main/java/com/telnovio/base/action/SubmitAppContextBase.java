/*
 * Saves an application-context record from submitted form fields and, when editing, replaces its
 * list of linked books. All the work is committed once at the end, before the success dialog is
 * shown. An empty or missing id inserts a new record, and in that case no book links are written.
 */
package com.telnovio.base.action;

import com.telnovio.http.AppSession;
import com.telnovio.http.SourceAction;
import com.telnovio.model.AppContextBase;
import com.telnovio.model.AppContextBaseBook;

import java.sql.PreparedStatement;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SubmitAppContextBase extends SourceAction {
	public SubmitAppContextBase() {
	}

	public void afterSourceAction(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		response.setContentType("text/html; charset=gb2312");

		AppContextBase appContextBase = new AppContextBase();

		String tmp = null;

		tmp = request.getParameter("appName");
		appContextBase.setAppName(tmp);
		tmp = request.getParameter("appPath");
		// The appPath value, not appName, is also stored in the session bean under the key
		// appname.
		AppSession.getBean().set("appname", tmp);

		appContextBase.setAppPath(tmp);
		tmp = request.getParameter("appVersion");
		appContextBase.setAppVersion(tmp);

		tmp = request.getParameter("groupid");
		appContextBase.setGroupid(tmp);

		appContextBase.setConn(conn, stmt);

		String id = request.getParameter("id");
		if (id == null)
			id = "";
		if (id.equals("")) {
			appContextBase.insertIntoDb();
		} else {
			appContextBase.setId(id);
			appContextBase.saveToDb();
			AppContextBaseBook appContextBaseBook = new AppContextBaseBook();
			appContextBaseBook.setConn(conn, stmt);

			String[] tmp2 = request.getParameterValues("books");
			// All existing links for this id are deleted first, so the submitted books become the
			// full set, and a submit without any books value leaves none.
			PreparedStatement ps = conn
					.prepareStatement("delete from T_AppContextBaseBook where appid=?");
			try {
				ps.setString(1, id);
				ps.execute();
			} finally {
				ps.close();
			}
			if (tmp2 != null) {
				for (int i = 0; i < tmp2.length; i++) {
					appContextBaseBook.setAppid(appContextBase.getId());
					appContextBaseBook.setBookid(tmp2[i]);
					appContextBaseBook.insertIntoDb();
				}
			}

		}
		conn.commit();
		setForward(false);
		callURI("content/dlgsucess.jsp", request, response);
	}
}

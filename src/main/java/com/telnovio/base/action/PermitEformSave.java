/*
 * Collects the eform-save entries for the id parameter via userDao.listEformSave as ids. It also
 * loads every eform of the session's appname as eforms, then forwards to PermitEformSave.jsp. Both
 * DAOs come from the Spring context held by AppSession.
 */
package com.telnovio.base.action;

import com.telnovio.http.AppSession;
import com.telnovio.http.SourceAction;
import com.telnovio.model.FormDao;
import com.telnovio.model.UserDao;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.LazyDynaBean;
import org.springframework.context.ApplicationContext;

public class PermitEformSave extends SourceAction {
	@Override
	public void afterSourceAction(HttpServletRequest request, HttpServletResponse response) throws Exception {

		ApplicationContext cxt = AppSession.getApplicationContext();
		UserDao userDao = (UserDao) cxt.getBean("userDao");

		String pid = request.getParameter("id");

		List<LazyDynaBean> ids = userDao.listEformSave(pid);
		request.setAttribute("ids", ids);

		FormDao formDao = (FormDao) cxt.getBean("formDao");
		String appName = (String) AppSession.getBean().get("appname");

		// String.valueOf turns a missing appname into the text null; backslashes and quotes are
		// doubled before the value is quoted in the SQL.
		request.setAttribute("eforms", formDao.load("SELECT * from eform where appname='"
				+ String.valueOf(appName).replace("\\", "\\\\").replace("'", "''") + "'"));

		this.callURI("/admin/PermitEformSave.jsp", request, response);
	}
}

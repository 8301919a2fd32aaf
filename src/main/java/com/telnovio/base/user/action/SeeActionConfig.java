/*
 * Loads one action configuration by numeric id into an ActionConfigBean for the read-only view
 * page, together with the raw id string, and selects the page through path.
 */
package com.telnovio.base.user.action;

import com.telnovio.http.PermitDataAction;
import com.telnovio.model.ActionConfig;
import com.telnovio.model.ActionConfigBean;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanUtils;

public class SeeActionConfig extends PermitDataAction
{
	public SeeActionConfig()
	{
	}

	public void afterPermitDataAction(HttpServletRequest request,
			HttpServletResponse response) throws Exception
	{
		response.setContentType("text/html; charset=gb2312");
		try
		{
			// A missing or non-numeric id throws NumberFormatException before the load.
			int id = Integer.valueOf(request.getParameter("id")).intValue();
			ActionConfig actionConfig = new ActionConfig();
			actionConfig.setConn(conn, stmt);
			ActionConfigBean actionConfigBean = new ActionConfigBean();
			actionConfig.setId(id);
			actionConfig.loadFromDb();
			BeanUtils.copyProperties(actionConfigBean, actionConfig);
			request.setAttribute("actionConfig", actionConfigBean);
			request.setAttribute("id", request.getParameter("id"));
			// Unlike in ChangePassword, oasession is not null-checked here, so a request with no
			// session ends in a NullPointerException.
			oasession.getUserName();
			path = "/oauser/SeeActionConfig.jsp";
		} catch (Exception e)
		{
			throw e;
		}
	}
}

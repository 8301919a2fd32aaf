/*
 * Replaces the set of form items linked to a record. All existing links for id are deleted, one
 * link is added per checked ids value, and the request is forwarded to PermitEformItem.do. The DAO
 * comes from the Spring context held by AppSession.
 */
package com.telnovio.base.user.action;

import com.telnovio.http.Action;
import com.telnovio.http.AppSession;
import com.telnovio.model.UserDao;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.LazyDynaBean;
import org.springframework.context.ApplicationContext;

public class AddUserFormItem extends Action
{
	public AddUserFormItem()
	{
	}

	public void afterExcute(HttpServletRequest request,
			HttpServletResponse response) throws Exception
	{
		ApplicationContext cxt = AppSession.getApplicationContext();
		UserDao userDao = (UserDao) cxt.getBean("userDao");
		String pid = request.getParameter("id");
		// Without id nothing changes, but the forward below still happens.
		if (pid != null)
		{
			userDao.delFormItemAll(pid);
			String paramValues[] = request.getParameterValues("ids");
			// If no boxes are checked the record ends with no items, because the delete above has
			// already run.
			if (paramValues != null)
			{
				for (int i = 0; i < paramValues.length; i++)
				{
					LazyDynaBean bean = new LazyDynaBean();
					bean.set("pid", pid);
					bean.set("id", paramValues[i]);
					userDao.addFormItem(bean);
				}
			}
		}
		callURI("PermitEformItem.do", request, response);
	}
}

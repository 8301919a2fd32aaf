/*
 * Renders the group selection dialog with the gb2312 HTML content type. It supplies the whole
 * group tree as option markup built by createTree_ from root 0.
 */
package com.telnovio.base.user.action;

import com.telnovio.http.PermitDataAction;
import com.telnovio.model.GroupTree;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SelectGroup extends PermitDataAction
{
	public SelectGroup()
	{
	}

	public void afterPermitDataAction(HttpServletRequest request,
			HttpServletResponse response) throws Exception
	{
		response.setContentType("text/html; charset=gb2312");
		try
		{
			GroupTree groupTree = new GroupTree();
			groupTree.setConn(conn, stmt);
			request.setAttribute("groups", groupTree.createTree_(0, "0"));
			path = "/oauser/DlgSelectGroup.jsp";
		} catch (Exception e)
		{
			throw e;
		}
	}
}

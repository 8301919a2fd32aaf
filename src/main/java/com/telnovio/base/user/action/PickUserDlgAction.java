/*
 * Prepares the user-picker dialog with all users, the group list, and a JavaScript group tree.
 * getJsCode finds the group tied to this application's context path and emits it as a node under
 * root 0. It then emits each group that createTree returns for that group id, using the group's
 * ancestor id as its parent.
 */
package com.telnovio.base.user.action;

import com.telnovio.base.action.EditMenuTree;
import com.telnovio.http.PermitDataAction;
import com.telnovio.model.AppContextBase;
import com.telnovio.model.GroupBean;
import com.telnovio.model.GroupList;
import com.telnovio.model.GroupTree;
import com.telnovio.model.GroupUsers;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * PickUserDlgAction 打开选择用户窗口的Action
 */
public class PickUserDlgAction extends PermitDataAction
{
	public PickUserDlgAction()
	{
	}

	public void afterPermitDataAction(HttpServletRequest request,
			HttpServletResponse response) throws Exception
	{
		response.setContentType("text/html; charset=gb2312");

		GroupUsers userList = new GroupUsers();
		userList.setConn(conn);
		userList.setStmt(stmt);

		String users[][] = userList.getAllUsers();

		GroupList groupList = new GroupList();
		groupList.setConn(conn, stmt);
		String groups[][] = groupList.getList();

		request.setAttribute("users", users);
		request.setAttribute("groups", groups);

		// 获取左侧树JS

		request.setAttribute("initJSCode", getJsCode());

		path = "/workflow/DlgSelectUser.jsp";
	}

	/**
	 * getJsCode 获取左侧树JS
	 */
	private String getJsCode() throws Exception
	{
		// Node ids are database group ids. The context group gets parent 0, and a child whose
		// ancestor is that group hangs beneath it.
		GroupTree groupTree = new GroupTree();
		groupTree.setConn(conn, stmt);

		StringBuffer strBuf = new StringBuffer();
		strBuf.append("d.add(0,-1,'组织机构');\n");

		AppContextBase appContextBase = new AppContextBase();
		appContextBase.setConn(conn, stmt);
		appContextBase.loadByAppPath(this.getContextPath());

		strBuf.append("d.add(" + appContextBase.getGroupid()
				+ ",0,'组织');\n");

		Vector groups = groupTree.createTree(appContextBase.getGroupid());

		for (int i = 0; i < groups.size(); i++)
		{
			Object o = groups.elementAt(i);
			// Only GroupBean entries are emitted and any other elements are skipped, unlike
			// LoadTreeGroup, which also renders users.
			if (o instanceof GroupBean)
			{
				GroupBean groupBean = (GroupBean) o;
				String id = (new Integer(groupBean.getId())).toString();
				String name = EditMenuTree.escapeText(groupBean.getGroupName());
				String url = "/EditGroup.do?id=" + id;
				String pid = groupBean.getAncestorID();

				strBuf.append("d.add('" + id + "','" + pid + "','" + name
						+ "','" + url + "','" + name + "'"
						+ ",'groupdoc2');\n");

			}

		}

		return strBuf.toString();
	}

}

/*
 * Prepares the group edit page for creating a group. It supplies an empty GroupBean, the passed
 * id, the list of all users, and the group-tree option markup built from root 0. It shares
 * EditGroup.jsp with EditGroup but sets no groupUsers attribute and no preselected parent.
 */
package com.telnovio.base.user.action;

import com.telnovio.http.PermitDataAction;
import com.telnovio.model.GroupBean;
import com.telnovio.model.GroupTree;
import com.telnovio.model.GroupUsers;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class NewGroup extends PermitDataAction
{
	public NewGroup()
	{
	}

	public void afterPermitDataAction(HttpServletRequest request,
			HttpServletResponse response) throws Exception
	{
		response.setContentType("text/html; charset=gb2312");

		GroupBean groupBean = new GroupBean();
		request.setAttribute("group", groupBean);
		request.setAttribute("id", request.getParameter("id"));
		GroupUsers userList = new GroupUsers();
		userList.setConn(conn);
		userList.setStmt(stmt);
		String users[][] = userList.getAllUsers();
		request.setAttribute("users", users);
		GroupTree groupTree = new GroupTree();
		groupTree.setConn(conn, stmt);
		String ancestor_id = "0";
		int id = 0;
		String groups = groupTree.createTree_(id, ancestor_id);
		request.setAttribute("groups", groups);
		path = "/oauser/EditGroup.jsp";
	}
}

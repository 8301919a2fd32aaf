/*
 * Prepares the cycle-user selection dialog. Depending on the group parameter, the users attribute
 * holds all users, the group list, or one group's members. The full group list and the previous
 * selections, usersSeled and usersOwnerSeled, are always passed along as well.
 */
package com.telnovio.base.user.action;

import com.telnovio.http.PermitDataAction;
import com.telnovio.model.Group;
import com.telnovio.model.GroupList;
import com.telnovio.model.GroupUsers;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PickCycleUser extends PermitDataAction
{
	public PickCycleUser()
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

		String usersSeled = request.getParameter("hideUsers");
		// Missing selections become "---" rather than null.
		if (usersSeled == null)
		{
			usersSeled = "---";
		}
		String usersOwnerSeled = request.getParameter("hideUsersOwner");
		if (usersOwnerSeled == null)
		{
			usersOwnerSeled = "---";
		}
		// No group parameter lists all users. The literal value 列出群组 puts the group rows into
		// users instead. Any other value is treated as a group name and its members are listed.
		String groupName = request.getParameter("group");
		if (groupName == null)
		{
			request.setAttribute("group", "---");
			request.setAttribute("users", users);
		} else if (groupName.equals("列出群组"))
		{
			request.setAttribute("group", "列出群组");
			request.setAttribute("users", groups);
		} else
		{
			Group group = new Group();
			group.setConn(conn, stmt);
			group.setGroupName(groupName);
			// The member query below uses the group id set by this name lookup.
			group.loadFromByName();
			userList.setGroupID(group.getId());
			System.out.println();
			users = userList.getGroupUsers();

			request.setAttribute("group", groupName);
			request.setAttribute("users", users);
		}

		request.setAttribute("groups", groups);
		request.setAttribute("usersSeled", usersSeled);
		request.setAttribute("usersOwnerSeled", usersOwnerSeled);
		
		path = "/workflow/DlgSelectCycleUser.jsp";
	}
}

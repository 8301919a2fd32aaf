/*
 * Creates or updates a group from form fields and rewrites its user membership from the posted
 * "users" list. An empty or missing id inserts a new group and then links each posted user. A
 * non-empty id saves that group, calls delFromDb on its memberships and inserts the posted users
 * again. Both models share this action's connection, so the single commit at the end covers the
 * group and its memberships together.
 */
package com.telnovio.base.user.action;

import com.telnovio.http.PermitAction;
import com.telnovio.model.Group;
import com.telnovio.model.GroupXUser;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SubmitGroup extends PermitAction
{
	public SubmitGroup()
	{
	}

	@Override
	public void afterPermit(HttpServletRequest request, HttpServletResponse response) throws Exception
	{
		response.setContentType("text/html; charset=gb2312");
		Group group = new Group();
		GroupXUser groupXUser = new GroupXUser();
		group.setConn(conn, stmt);
		groupXUser.setConn(conn, stmt);
		String aGroupName = request.getParameter("groupName");
		group.setGroupName(aGroupName);
		String ancestorID = request.getParameter("pid");
		group.setAncestorID(ancestorID);
		String aDescription = request.getParameter("description");
		group.setDescription(aDescription);
		String aPos = request.getParameter("pos");
        // "pos" must be an integer string; a missing or non-numeric value throws
        // NumberFormatException before any write.
        group.setPos(new Integer(aPos));
		String [] users = request.getParameterValues("users");
		
		String id = request.getParameter("id");
		if (id == null)
		{
			id = "";
		}
		if (id.equals(""))
		{
			group.insertIntoDb();
			// The memberships take whatever id the group holds after insertIntoDb returns.
			groupXUser.setGroupID(group.getId());
			if (users!=null)
			{
				for (int i=0; i<users.length; i++)
				{
					groupXUser.setUserName(users[i]);
					groupXUser.insertIntoDb();
				}
			}
		}
		else
		{
			group.setId(new Integer(id));
			group.saveToDb();
			groupXUser.setGroupID(group.getId());
			// The existing memberships are removed before the posted users are inserted, so the
			// stored list follows the form.
			groupXUser.delFromDb();
			if (users!=null)
			{
				for (int i=0; i<users.length; i++)
				{
					groupXUser.setUserName(users[i]);
					groupXUser.insertIntoDb();
				}
			}
		}
		conn.commit();
		callURI("EditGroup.do?id="+group.getId(), request, response);
	}
}

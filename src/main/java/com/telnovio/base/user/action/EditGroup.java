/*
 * Prepares the group edit page. It loads the group, all users and the group's members, and builds
 * option markup of the group tree for the parent selector, with the current parent placed first
 * and selected. The same Group object is then reused to load the parent, so its fields no longer
 * describe the edited group after that step.
 */
package com.telnovio.base.user.action;

import com.telnovio.http.PermitDataAction;
import com.telnovio.model.Group;
import com.telnovio.model.GroupBean;
import com.telnovio.model.GroupTree;
import com.telnovio.model.GroupUsers;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanUtils;

public class EditGroup extends PermitDataAction
{
	public EditGroup()
	{
	}

	public void afterPermitDataAction(HttpServletRequest request,
			HttpServletResponse response) throws Exception
	{
		response.setContentType("text/html; charset=gb2312");
		int id = Integer.valueOf(request.getParameter("id")).intValue();

		Group group = new Group();
		GroupBean groupBean = new GroupBean();

		group.setConn(conn, stmt);
		group.setId(id);
		group.loadFromDb();
		// The copy must be taken before group is reloaded with its parent below.
		BeanUtils.copyProperties(groupBean, group);
		request.setAttribute("group", groupBean);
		request.setAttribute("id", request.getParameter("id"));

		GroupUsers userList = new GroupUsers();
		userList.setConn(conn);
		userList.setStmt(stmt);
		userList.setGroupID(id);
		String users[][] = userList.getAllUsers();
		request.setAttribute("users", users);

		String groupUsers[][] = userList.getGroupUsers();
		request.setAttribute("groupUsers", groupUsers);

		GroupTree groupTree = new GroupTree();
		groupTree.setConn(conn, stmt);
		// createTree_ is called with 0 and "0" whichever group is being edited.
		String ancestor_id = "0";
		String groups = groupTree.createTree_(0, ancestor_id);
		String topGroup = "";
		// If the ancestor id is not numeric or its row does not load, the exception is swallowed
		// and the selector gets only the tree options, with nothing preselected.
		try
		{
			group.setId((new Integer(group.getAncestorID())).intValue());
			if (!group.loadFromDb()) throw new Exception();
			topGroup = group.getGroupName();
			topGroup = "<option selected value=" + group.getId() + ">"
					+ topGroup + "</option>\n";
		} catch (Exception exception)
		{

		}
		request.setAttribute("groups", topGroup + groups);
		path = "/oauser/EditGroup.jsp";
	}
}

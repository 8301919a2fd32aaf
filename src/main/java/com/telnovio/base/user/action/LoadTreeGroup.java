/*
 * Builds JavaScript for the dtree page. It emits one d.add call per group or user returned by
 * createTree for the requested root id, all under a fixed root node 0. Groups link to EditGroup.do
 * and users to EditUserServlet.do. The script is stored as initJSCode, and path selects the tree
 * JSP. The groupTree and groups fields are reassigned on every request.
 */
package com.telnovio.base.user.action;

import com.telnovio.base.action.EditMenuTree;
import com.telnovio.http.PermitDataAction;
import com.telnovio.model.GroupBean;
import com.telnovio.model.GroupTree;
import com.telnovio.model.UserBean;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LoadTreeGroup extends PermitDataAction
{
	GroupTree groupTree;
	Vector groups;

	public LoadTreeGroup()
	{
	}

	public void afterPermitDataAction(HttpServletRequest request,
			HttpServletResponse response) throws Exception
	{
		groupTree = new GroupTree();
		groupTree.setConn(conn, stmt);
		String rootId = request.getParameter("id");
		groups = groupTree.createTree(rootId);

		StringBuffer strBuf = new StringBuffer();
		// The root node has id 0 and parent -1, and top-level entries attach to it.
		strBuf.append("d.add(0,-1,'组织机构');\n");

		for (int i = 0; i < groups.size(); i++)
		{
			Object o = groups.elementAt(i);
			// Anything that is not a GroupBean is cast to UserBean.
			if (o instanceof GroupBean)
			{
				GroupBean groupBean = (GroupBean) o;
				String id = (new Integer(groupBean.getId())).toString();
				String pid = groupBean.getAncestorID();
				String name = EditMenuTree.escapeText(groupBean.getGroupName());

				String url = "/EditGroup.do?id=";
				// Both branches build the same relative URL, so the initial value is always
				// replaced.
				if (pid.equals("0"))
				{
					url = "EditGroup.do?id=" + id;
				} else
				{
					url = "EditGroup.do?id=" + id;
				}

				// A group whose ancestor is "0" hangs under root 0. Other groups hang under their
				// ancestor: group 12 with ancestor 5 becomes d.add('12','5',...).
				if (pid.equals("0"))
				{
					strBuf.append("d.add('" + id + "',0,'" + name + "','" + url
							+ "','" + name + "'"
							+ ",'groupdoc2','','','');\n");
				} else
				{
					strBuf.append("d.add('" + id + "','" + pid + "','" + name
							+ "','" + url + "','" + name + "'"
							+ ",'groupdoc2','','','');\n");
				}
			} else
			{
				UserBean userBean = (UserBean) o;
				String id = userBean.getId();
				String name = EditMenuTree.escapeText(userBean.getUserName());

				String url = "hi";

				String childs = "0";
				if (childs.equals("0"))
				{
					url = "EditUserServlet.do?id=" + id;
				} else
				{
					url = "EditUserServlet.do?id=" + id;
				}
				// Users with layers 0 attach to the root. Deeper users use getPid as their parent
				// node.
				if (userBean.getLayers() == 0)
				{
					strBuf.append("d.add('" + id + "',0,'" + name + "','" + url
							+ "','" + name + "'" + ",'groupdoc2');\n");
				} else
				{
					String pid = userBean.getPid();
					strBuf.append("d.add('" + id + "','" + pid + "','" + name
							+ "','" + url + "','" + name + "'"
							+ ",'groupdoc2');\n");
				}
			}
		}
		request.setAttribute("initJSCode", strBuf.toString());
		path = "/dtree/tree.jsp";
	}
}

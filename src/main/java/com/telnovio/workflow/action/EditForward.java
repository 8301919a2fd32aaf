/*
 * Prepares the edit page for one route (forward) of a workflow node. It loads the forward row by
 * its numeric id and then the node the route leaves from, to get the node name and workflow id. It
 * copies the forward's properties into a Forward bean and fills request attributes with the
 * next-node, role, role-owner, group and user selectors, each given the forward's current value.
 * All DAOs share the action's conn and stmt.
 */
package com.telnovio.workflow.action;

import com.telnovio.http.SourceAction;
import com.telnovio.jdbc.FormItemUtil;
import com.telnovio.workflow.model.ForwardDao;
import com.telnovio.workflow.model.TaskDao;
import com.telnovio.workflow.util.WfPageUtil;
import com.kuaichuan.wf.trace.graphics.Forward;
import com.kuaichuan.wf.trace.graphics.TaskBean;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanUtils;

public class EditForward extends SourceAction{
	@Override
	public void afterSourceAction(HttpServletRequest request, HttpServletResponse response)  throws Exception {
		
		ForwardDao forwardDao=null;
		response.setContentType("text/html; charset=gb2312");
		String id=((String)request.getParameter("id"));
		forwardDao=new ForwardDao();
		forwardDao.setConn(conn,stmt);
		// new Integer throws NumberFormatException when id is missing or not numeric, before any
		// database access.
		forwardDao.setId(new Integer(id));
		forwardDao.loadFromDb();
		request.setAttribute("id", id);
		TaskDao taskDao=new TaskDao();
		taskDao.setConn(conn,stmt);
		TaskBean t=taskDao.loadFromDb(new Integer(forwardDao.getTask()));
		Forward forward=new Forward();
		forward.setTaskName(t.getTask());
	    // Copies the matching readable properties of the loaded DAO into the bean after the node
	    // name has been set on it.
	    BeanUtils.copyProperties(forward, forwardDao);
		request.setAttribute("forward", forward);
		WfPageUtil wfPageUtil=new WfPageUtil();
		wfPageUtil.setConn(conn, stmt);
		request.setAttribute("nexts",wfPageUtil.getTasks(t.getWfId(),forward.getNextTask()));
		request.setAttribute("workflows",null);
		request.setAttribute("roles", wfPageUtil.getRoleSelect(forwardDao.getTaskRole()));
		request.setAttribute("roleOwners", wfPageUtil.getRoleOwnerSelect(forwardDao.getTaskRoleOwner()));
		request.setAttribute("groups", wfPageUtil.getGroupSelect(forwardDao.getTaskGroup()));
		FormItemUtil formItemUtil=new FormItemUtil();
		formItemUtil.setConn(conn, stmt);
		request.setAttribute("userSel", formItemUtil.getSelect("54", forwardDao.getUserSel()));
		
		this.callURI("/workflow/EditForward.jsp", request, response);
		
	}

}

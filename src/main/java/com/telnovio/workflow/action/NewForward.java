/*
 * Prepares a blank route for a workflow node and reuses the forward edit page for it. The node is
 * loaded by its numeric id to get its name and workflow id, and the new Forward is tied to that
 * node. The next-node, role, role-owner and group selectors are built with no current value.
 */
package com.telnovio.workflow.action;

import com.telnovio.http.PermitDataAction;
import com.telnovio.workflow.model.TaskDao;
import com.telnovio.workflow.util.WfPageUtil;
import com.kuaichuan.wf.trace.graphics.Forward;
import com.kuaichuan.wf.trace.graphics.TaskBean;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 增加流程节点路线
 */
public class NewForward extends PermitDataAction {
  @Override
  public void afterPermitDataAction(HttpServletRequest request, HttpServletResponse response) throws Exception {

		// 设置响应字符集
		response.setContentType("text/html; charset=gb2312");
		Forward forward = new Forward();
		WfPageUtil bf = new WfPageUtil();
		bf.setConn(conn, stmt);
		String id = ((String) request.getParameter("id"));
		TaskDao taskDao = new TaskDao();
		taskDao.setConn(conn, stmt);
		TaskBean t = taskDao.loadFromDb(new Integer(id));
		forward.setTask(id);
		forward.setTaskName(t.getTask());
		request.setAttribute("forward", forward);
		request.setAttribute("nexts", bf.getTasks(t.getWfId(), ""));
		request.setAttribute("roles", bf.getRoleSelect());
		request.setAttribute("roleOwners", bf.getRoleOwnerSelect());
		request.setAttribute("groups", bf.getGroupSelect());
		path = "/workflow/EditForward.jsp";

	}

}

/*
 * Saves a workflow definition: the posted fields are copied into a Wf, which WfDao adds or
 * modifies on the action's connection. The work is committed, then the request goes to the editor
 * for that workflow.
 */
package com.telnovio.workflow.action;

import com.telnovio.http.PermitAction;
import com.telnovio.workflow.model.Wf;
import com.telnovio.workflow.model.WfDao;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 执行保存流程操作，通过WfDao进行数据库操作，根据是新建
 * 还是修改进行插入或更新，提交之后转到该流程的编辑页面。
 *
 */
public class SubmitWorkflow extends PermitAction {

	public void afterPermit(HttpServletRequest request, HttpServletResponse response) throws Exception {

		WfDao wfDao = new WfDao();
		Wf wf = new Wf();

		wfDao.setConn(conn, stmt);

		// 给Wf对象设置参数，准备进行保存
		String workflowName = request.getParameter("WorkflowName");
		wf.setWorkflowName(workflowName);
		
		String firstTask = request.getParameter("FirstTask");
		wf.setFirstTask(firstTask);
		
		String role = request.getParameter("Role");
		wf.setRole(role);

		String item1 = request.getParameter("Item1");
		wf.setItem1(item1);
		
		String viewAppId  = request.getParameter("ViewAppId");
		// The ViewAppId field carries the selected flow form and is stored as the workflow's form
		// id.
		wf.setWfFormId(viewAppId);
		
		String fileName = request.getParameter("fileName");
		wf.setFileName(fileName);

		String id = request.getParameter("id");

		// A null id is treated as empty and leads to add; a non-numeric id makes new Integer throw
		// before modify runs.
		if (id == null)
			id = "";

		// 若为新建workflow，则执行插入数据库的操作，否则执行更新操作
		if (id.equals("")) {
			wfDao.add(wf);// 添加到Wf表中
		} else {// 修改workflow
			wf.setId(new Integer(id));
			wfDao.modify(wf);// 修改
		}
		// 提交事务
		conn.commit();

		// After add, the id in this path is whatever WfDao left on the Wf object.
		String path = "/EditWorkflow.do?id="+wf.getId();
		callURI(path, request, response);

	}

}

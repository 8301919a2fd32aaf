/*
 * Runs after the permission check on the task instance id taken from the request. It sets status
 * "2" through the task-instance and workflow-instance DAO beans and then shows the success dialog.
 */
package com.telnovio.workflow.action;

import com.telnovio.http.AppSession;
import com.telnovio.http.PermitAction;
import com.telnovio.workflow.model.WfInstanceDao;
import com.telnovio.workflow.model.WfTaskInstanceDao;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class EndUserWfInstance extends PermitAction  {
	@Override
	public void afterPermit(HttpServletRequest request, HttpServletResponse response) throws Exception {
		String id = request.getParameter("id");
		WfTaskInstanceDao taskDao = (WfTaskInstanceDao) AppSession.getApplicationContext().getBean("wfTaskInstanceDao");
		WfInstanceDao wfDao = (WfInstanceDao) AppSession.getApplicationContext().getBean("wfInstanceDao");
		request.getParameter("ids");
		// 用户终止流程：任务实例及其流程实例均为终止
		taskDao.saveSataus("2", id);
		// The workflow instance id is read from the task instance row, and this happens after the
		// task status has already been written.
		wfDao.saveStatus("2", taskDao.load(id).getWfid());
		callURI("/content/dlgsucess.jsp", request, response);
	}

}

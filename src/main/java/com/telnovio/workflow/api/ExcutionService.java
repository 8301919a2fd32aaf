/*
 * Declares how one task is driven: starting a process from a flow, opening, saving and changing a
 * task, and reading the approval result and work-item variables. Accessors hold the process and
 * task definitions, the WfSession and the HTTP request these calls use.
 */
package com.telnovio.workflow.api;

import com.telnovio.workflow.iface.IProcessDefinition;
import com.telnovio.workflow.iface.ITaskDefinition;
import com.telnovio.workflow.impl.WfSession;

import javax.servlet.http.HttpServletRequest;

public interface ExcutionService {

	String getId();

	void setId(String id);

	String returnApprovalFlag();// 返回审批结果

	/**
	 * Returns a two-dimensional array of strings rather than a map, so callers index rows and
	 * columns.
	 */
	String[][] returnWorkItemVar();// 返回工作项变量

	void startProcess(String flow) throws Exception;// 启动流程

	void changeTask() throws Exception;// 改变流程

	void saveTask() throws Exception;// 保存 流程

	void openTask() throws Exception;// 打开流程

	/* *************getting和setting start************************* */
	public void setPdf(IProcessDefinition pdf);

	public void setTaskDf(ITaskDefinition taskDf);

	public IProcessDefinition getPdf();

	public ITaskDefinition getTaskDf();

	WfSession getWfSession();

	void setWfSession(WfSession wfSession);

	/**
	 * The getter is getRequest while its setter is setHttpReq, so the two names don't match as a
	 * property pair.
	 */
	HttpServletRequest getRequest();

	void setHttpReq(HttpServletRequest httpReq);

	/* ******************getting和setting end****************************** */
}

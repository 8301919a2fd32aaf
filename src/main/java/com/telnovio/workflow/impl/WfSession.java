/*
 * Mutable bean for one user's place in a workflow: its process instance, workflow and task, who
 * holds it, and routing choices for the current step. Its type marks it as an ordinary,
 * cycle-member or cycle-owner session, which WfSessionUtil reads. It also holds references to an
 * app session, an execution service, a Velocity context and utility, and a business-object
 * service, which callers set and read; the class itself only stores them.
 */
package com.telnovio.workflow.impl;

import com.telnovio.util.IAppSession;
import com.telnovio.workflow.api.ExcutionService;
import com.renvazo.eform.CommonboService;
import com.renvazo.eform.common.VelocityUtil;

import org.apache.velocity.VelocityContext;

public class WfSession {

	/**
	 * Session kind: WfSessionUtil treats null as "0" and writes "0" back, treats "1" as a cycle
	 * member and "2" as a cycle owner.
	 */
	private String type;
	/**
	 * Compared with the id argument of WfService.getWfSession; WfSessionUtil also groups cycle
	 * members and owners of one cycle by equal id.
	 */
	private String id;
	/**
	 * WfSessionUtil uses this to fetch the owning instance from the engine.
	 */
	private String processInstanceId; // 工作流实例

	private String workflow;
	private String task;

	private String pid;

	/**
	 * Per-step cycle and next-step choices; setValue clears these together with distTask.
	 */
	private String cycleOwner_;
	private String cycleUser_;

	private String nextTask_;
	private String nextUser_;

	private String distTask;

	private String savedTask;

	private String lastUser;
	private String lastTask;

	private String fromDate;

	private String status;

	private IAppSession oasession;

	private String itemValue;

	/**
	 * Either one user name or several joined by ";", as parsed by WfService.containsUser.
	 */
	private String users;

	private String buttons;


	private String appManagerUser;


	private ExcutionService taskIntance;

	private VelocityContext velocityContext;


	private CommonboService boService;

	private VelocityUtil velocityUtil;


	/**
	 * Resets only the per-step routing fields (cycle owner and user, next task and user, distTask)
	 * to null. Identity, users and status stay as they are, so a reused session begins its next
	 * step with no stale choices.
	 */
	public void setValue() {

		cycleOwner_ = null;
		cycleUser_ = null;

		nextTask_ = null;
		nextUser_ = null;

		distTask = null;

	}

	public String getWorkflow() {
		return workflow;
	}

	public void setWorkflow(String workflow) {
		this.workflow = workflow;
	}

	public String getTask() {
		return task;
	}

	public void setTask(String task) {
		this.task = task;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}


	public String getProcessInstanceId() {
		return processInstanceId;
	}

	public void setProcessInstanceId(String processInstanceId) {
		this.processInstanceId = processInstanceId;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getCycleOwner_() {
		return cycleOwner_;
	}

	public String getCycleUser_() {
		return cycleUser_;
	}

	public String getNextTask_() {
		return nextTask_;
	}

	public String getNextUser_() {
		return nextUser_;
	}

	public void setCycleOwner_(String cycleOwner_) {
		this.cycleOwner_ = cycleOwner_;
	}

	public void setCycleUser_(String cycleUser_) {
		this.cycleUser_ = cycleUser_;
	}

	public void setNextTask_(String nextTask_) {
		this.nextTask_ = nextTask_;
	}

	public void setNextUser_(String nextUser_) {
		this.nextUser_ = nextUser_;
	}

	public String getDistTask() {
		return distTask;
	}

	public void setDistTask(String distTask) {
		this.distTask = distTask;
	}

	public String getSavedTask() {
		return savedTask;
	}

	public void setSavedTask(String savedTask) {
		this.savedTask = savedTask;
	}

	public String getLastUser() {
		return lastUser;
	}

	public void setLastUser(String lastUser) {
		this.lastUser = lastUser;
	}

	public String getLastTask() {
		return lastTask;
	}

	public void setLastTask(String lastTask) {
		this.lastTask = lastTask;
	}

	public String getFromDate() {
		return fromDate;
	}

	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public IAppSession getOasession() {
		return oasession;
	}

	public void setOasession(IAppSession oasession) {
		this.oasession = oasession;
	}

	public String getItemValue() {
		return itemValue;
	}

	public void setItemValue(String itemValue) {
		this.itemValue = itemValue;
	}

	public String getUsers() {
		return users;
	}

	public void setUsers(String users) {
		this.users = users;
	}

	public void setButtons(String buttons) {
		this.buttons = buttons;
	}

	public String getButtons() {
		return buttons;
	}

	public ExcutionService getTaskIntance() {
		return taskIntance;
	}

	public void setTaskIntance(ExcutionService taskInstance) {
		this.taskIntance = taskInstance;
	}

	public String getAppManagerUser() {
		return appManagerUser;
	}

	public void setAppManagerUser(String appManagerUser) {
		this.appManagerUser = appManagerUser;
	}


	public VelocityContext getVelocityContext() {
		return velocityContext;
	}

	public void setVelocityContext(VelocityContext velocityContext) {
		this.velocityContext = velocityContext;
	}

	public VelocityUtil getVelocityUtil() {
		return velocityUtil;
	}

	public void setVelocityUtil(VelocityUtil velocityUtil) {
		this.velocityUtil = velocityUtil;
	}

	public CommonboService getBoService() {
		return boService;
	}

	public void setBoService(CommonboService boService) {
		this.boService = boService;
	}
}

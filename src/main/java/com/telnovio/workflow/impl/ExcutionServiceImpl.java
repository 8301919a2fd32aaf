/*
 * Moves a workflow session through its steps by queuing commands on a CommandService and then
 * running them with a single execute call. Each public entry point (start, save, open, change)
 * first calls initialize, which links the session to this service and sets the current task. For a
 * new process that task comes from the process definition's first step; for an existing process it
 * comes from the stored status. changeTask holds the routing: countersign members, fork/join,
 * sub-process, ordinary steps and automatic decisions each queue their own commands, followed by a
 * CreateWorkItem on a copy of the session taken before routing. The pdf, taskDf, request and
 * wfSession fields must be set before any entry point runs, because every entry point reads them.
 */
package com.telnovio.workflow.impl;

import com.telnovio.http.AppSession;
import com.telnovio.workflow.api.ExcutionService;
import com.telnovio.workflow.api.ProcessEngine;
import com.telnovio.workflow.api.ProcessInstance;
import com.telnovio.workflow.cmd.CompleteTask;
import com.telnovio.workflow.cmd.CreateForkTasks;
import com.telnovio.workflow.cmd.CreateProcessInstance;
import com.telnovio.workflow.cmd.CreateSubProcessInstance;
import com.telnovio.workflow.cmd.CreateWorkItem;
import com.telnovio.workflow.cmd.HandleCycle;
import com.telnovio.workflow.cmd.JoinTask;
import com.telnovio.workflow.cmd.JoinTasks;
import com.telnovio.workflow.cmd.OpenWorkItem;
import com.telnovio.workflow.cmd.SaveCycleMember;
import com.telnovio.workflow.cmd.SaveCycleMemberByRole;
import com.telnovio.workflow.cmd.SaveCycleOwner;
import com.telnovio.workflow.cmd.SaveCycleOwnerByRole;
import com.telnovio.workflow.cmd.SaveTaskTitle;
import com.telnovio.workflow.exception.WorkflowException;
import com.telnovio.workflow.iface.IProcessDefinition;
import com.telnovio.workflow.iface.ITaskDefinition;
import com.telnovio.workflow.model.WfInstanceDao;
import com.telnovio.workflow.model.WfTaskInstanceDao;
import com.telnovio.workflow.service.WfandtaskInstanceStatusService;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.beanutils.BeanUtils;
import org.springframework.transaction.annotation.Transactional;

public class ExcutionServiceImpl implements ExcutionService {
	@Resource
	WfandtaskInstanceStatusService wfandtaskInstanceStatusService;
	@Resource
	CommandService commandService;

	private IProcessDefinition pdf;
	private ITaskDefinition taskDf;

	@Override
	public IProcessDefinition getPdf() {
		return pdf;
	}

	@Override
	public void setPdf(IProcessDefinition pdf) {
		this.pdf = pdf;
	}

	@Override
	public ITaskDefinition getTaskDf() {
		return taskDf;
	}

	@Override
	public void setTaskDf(ITaskDefinition taskDf) {
		this.taskDf = taskDf;
	}

	public String[][] WorkItemVar;
	private String approvalList;
	private HttpServletRequest request;
	private WfSession wfSession;

	@Override
	public String returnApprovalFlag() {
		return approvalList;
	}

	@Override
	public String[][] returnWorkItemVar() {
		return WorkItemVar;
	}

	/**
	 * Precondition: wfSession must be set, or a WorkflowException is thrown. A null session id is
	 * normalised to "", so null and "" both mean a process that has not started yet.
	 */
	public void initialize() throws Exception {
		// [A]设置参数
		if (wfSession == null)
			throw new WorkflowException("3003");

		wfSession.setTaskIntance(this);
		// 初始化流程
		if (wfSession.getId() == null)
			wfSession.setId("");
		// With an empty id, the current task is the definition's first task for the session's
		// workflow. Otherwise the status service supplies the stored task, and its workflow value
		// overwrites whatever the session carried.
		if (wfSession.getId().equals("")) {
			wfSession.setTask(pdf.getBegin(wfSession.getWorkflow()));
		} else { // 流程单号不为空则更新流程状态类
			// getTask and getWf are read only after load(wfSession), so they return what that load
			// produced for this session.
			wfandtaskInstanceStatusService.load(wfSession);
			wfSession.setTask(wfandtaskInstanceStatusService.getTask());
			wfSession.setWorkflow(wfandtaskInstanceStatusService.getWf());
		}
		// Points the task definition at the resolved workflow, so that later getType, getNextTask
		// and getUserSel lookups run against this process.
		taskDf.setWfid(wfSession.getWorkflow());
	}

	/**
	 * Resolves the session, captures the item value from the request, and runs the title update
	 * and then the work-item creation, in that order, in one execute call.
	 */
	@Override
	public void saveTask() throws Exception {
		// [B]初始化流程
		this.initialize();
		// 保存当前值
		this.saveWfSessionItemValue();

		// [C]执行命令
		commandService.addCommand(new SaveTaskTitle(wfSession));// 更新流程标题

		commandService.addCommand(new CreateWorkItem(wfSession));// 执行工作项
		commandService.execute();
	}

	@Override
	public void startProcess(String id) throws Exception {
		// 初始化流程
		this.initialize();

		// The item value is read first, and the title is saved once the task instance exists.
		this.saveWfSessionItemValue();

		// 执行命令
		commandService.addCommand(new CreateProcessInstance(wfSession));
		commandService.addCommand(new SaveTaskTitle(wfSession));// 更新流程标题
		commandService.execute();
	}

	/**
	 * 保存当前值
	 */
	private void saveWfSessionItemValue() {
		// The process definition names a request parameter for this workflow, and its value
		// becomes the session's item value. A request without that parameter gives null, because
		// getParameter returns null for absent names.
		String itemValue = getRequest().getParameter(pdf.getItem(wfSession.getWorkflow()));
		wfSession.setItemValue(itemValue);
	}

	@Override
	@Transactional
	public void changeTask() throws Exception {
		// 初始化流程
		this.initialize();
		// The copy is a property-by-property copy taken before the item value and the next task
		// change. The CreateWorkItem queued later therefore works from the session as it stood
		// before this step's routing.
		WfSession copy_ = getSessionCopy(wfSession);// 备份工作流变量

		taskDf.setWfid(wfSession.getWorkflow());

		// 保存当前值
		this.saveWfSessionItemValue();

		// The current task's type selects the branches below: "fork", "subwf", or
		// "task"/"boservice"/"join". Any other type skips them all and only gets the
		// CreateWorkItem at the end.
		String type = taskDf.getType(wfSession.getTask());
		WfSessionUtil cycle = new WfSessionUtil(wfSession);
		// A countersign member returns here without moving the task when isOwner() is true or the
		// member is not the last one. Example: with three members and isOwner() false, the first
		// two senders stop here, and the third falls through with cycleEnd true.
		if (cycle.isCycleMember() && (cycle.isOwner() || !cycle.isLastCycleMember())) { // 会签成员发送：只移除本成员，任务不动
			commandService.addCommand(new HandleCycle(wfSession));
			commandService.addCommand(new CreateWorkItem(copy_));
			commandService.execute();
			return;
		}
		// 组长或最后一个成员（无组长时）发送：任务照常流转，然后结束会签
		boolean cycleEnd = cycle.isCycleMember() || cycle.isMeOwner();
		// On the first pass no session has this id as its pid, so the fork's child sessions are
		// created. On later passes the join is queued only once every child waits. Otherwise the
		// method returns before anything is queued or executed.
		if (type.equals("fork")) { // 如果是并发节点，则需要创建相应的子流程实例
			if (isForkCreated(wfSession)) {

				// 检查是否能够收敛
				if (!isWaitForJoin(wfSession)) {
					System.out.println("====================================");
					System.out.println("wait for join...");
					return;
				}
				System.out.println("====================================");
				System.out.println("now join ...");

				commandService.addCommand(new JoinTasks(wfSession));
			} else {
				commandService.addCommand(new CreateForkTasks(wfSession));
			}
		}
		// If a child session already exists, the method returns with nothing queued and no next
		// step set. Otherwise the sub-process instance is created, and only CreateWorkItem
		// follows, because "subwf" is not in the ordinary-task branch.
		if (type.equals("subwf")) { // 如果是子流程，则需要创建相应的子流程实例
			if (isSubWfCreated(wfSession)) {
				// 只需要完成子流程即可
				return;
			}
			commandService.addCommand(new CreateSubProcessInstance(wfSession, ""));
		}

		String decisionTask = null;
		// A non-empty next task already on the session is kept. Null or "" falls back to the
		// definition's default next task.
		if (wfSession.getNextTask_() == null) // 设置下一流程步骤
			wfSession.setNextTask_("");
		if (wfSession.getNextTask_().equals(""))
			wfSession.setNextTask_(taskDf.getNextTask(wfSession.getTask()));

		// type is reassigned to the type of the definition's default next task, not the session's
		// nextTask_. If that next task is a join, JoinTask replaces completion and countersign
		// handling.
		if (type.equals("task") || type.equals("boservice") || type.equals("join")) {// 如果是普任务类型
			type = taskDf.getType(taskDf.getNextTask(wfSession.getTask()));
			if (type.equals("join")) { // 如果下一个节点是join节点，则执行join
				commandService.addCommand(new JoinTask(wfSession));
			} else {
				// [B]需要完成流程
				// 获得流程下一流程步骤
				String transType = taskDf.getUserSel(wfSession.getTask());
				// A countersign transition (WfConst "3" by user, "4" by role) that is not ending
				// queues the owner and member saves instead of CompleteTask, so the task is not
				// completed on this pass. When cycleEnd is true the else branch completes the task
				// and closes the countersign.
				if (!cycleEnd && (transType.equals(WfConst.CYCLESELOK) || transType.equals(WfConst.CYCLESELROLEOK))) { // 如果是会审类型
					if (transType.equals(WfConst.CYCLESELOK)) { // 如果是按人员
						commandService.addCommand(new SaveCycleOwner(wfSession));// 执行会审
						commandService.addCommand(new SaveCycleMember(wfSession));// 执行会审
					}
					if (transType.equals(WfConst.CYCLESELROLEOK)) {// 按角色
						commandService.addCommand(new SaveCycleOwnerByRole(wfSession));// 执行会审
						commandService.addCommand(new SaveCycleMemberByRole(wfSession));// 执行会审
					}
				} else {
					// DecisionUtil receives this service. On success its chosen step overwrites
					// the session's next task. On failure the WorkflowException is thrown before
					// execute runs.
					if (taskDf.isAutoDecisionTask(wfSession.getTask())) { // 如果是自动跳转类型
						DecisionUtil decisionUtil = new DecisionUtil();
						if (decisionUtil.decide(this)) {
							decisionTask = decisionUtil.getNext();
							wfSession.setNextTask_(decisionTask);
						} else {
							throw new WorkflowException("4004");
						}
					}

					// decisionTask stays null unless an automatic decision picked the next step, which
					// is then the next task.
					commandService.addCommand(new CompleteTask(wfSession, decisionTask));
					if (cycleEnd)
						commandService.addCommand(new HandleCycle(wfSession));// 结束会签
				}
			}
		}

		// The snapshot taken before routing is used here. execute then runs every queued command
		// in the order it was added.
		commandService.addCommand(new CreateWorkItem(copy_));
		commandService.execute();
		// The session takes over as the main session only after the commands have executed, so the
		// list it joins reflects the completed step.
		if (cycleEnd)
			takeOverMainSession();
		// Reaching an "end" next task writes status "2" to the task instance (keyed by the session
		// id) and to the process instance (keyed by the process instance id), through beans
		// fetched from the application context.
		if (taskDf.getType(wfSession.getNextTask_()).equals("end")) { // 到达结束节点，流程结束
			((WfTaskInstanceDao) AppSession.getApplicationContext().getBean("wfTaskInstanceDao")).saveSataus("2", wfSession.getId());
			((WfInstanceDao) AppSession.getApplicationContext().getBean("wfInstanceDao")).saveStatus("2", wfSession.getProcessInstanceId());
		}
	}

	/**
	 * 会签结束：本会话接替同一任务的主会话（类型"0"），主会话随任务流转
	 */
	private void takeOverMainSession() {
		// The loop walks backwards, so removing an entry never shifts an index it has not visited
		// yet. Every type "0" session with the same id is removed before this session is
		// relabelled "0" and appended.
		List<WfSession> sessions = AppSession.getWfService().getProcessInstanceById(wfSession.getProcessInstanceId()).getWfSessions();
		for (int i = sessions.size() - 1; i >= 0; i--) {
			if (sessions.get(i).getId().equals(wfSession.getId()) && "0".equals(sessions.get(i).getType()))
				sessions.remove(i);
		}
		wfSession.setType("0");
		sessions.add(wfSession);
	}

	/**
	 * Reflection failures during the copy are rethrown as WorkflowException, so callers only ever
	 * see the workflow exception type.
	 */
	private WfSession getSessionCopy(WfSession session) throws WorkflowException {
		WfSession copy_ = new WfSession();
		try {
			BeanUtils.copyProperties(copy_, session);
		} catch (IllegalAccessException e) {
			throw new WorkflowException("");
		} catch (InvocationTargetException e) {
			throw new WorkflowException("");
		}
		return copy_;
	}

	/**
	 * True as soon as any session of the same process instance has this session's id as its pid. A
	 * null pid is compared as "", so it matches only a session whose id is "".
	 */
	private boolean isForkCreated(WfSession session) {
		boolean forkTaskCreated = false;
		ProcessEngine engine = AppSession.getWfService();

		String processInstanceId = session.getProcessInstanceId();

		ProcessInstance processInstance = engine.getProcessInstanceById(processInstanceId);
		List<WfSession> wfSessions = processInstance.getWfSessions();
		for (WfSession s : wfSessions) {
			String pid = s.getPid();
			if (pid == null)
				pid = "";
			if (pid.equals(session.getId())) {
				forkTaskCreated = true;
				break;
			}
		}

		return forkTaskCreated;

	}

	/**
	 * Uses the same parent-id test as isForkCreated: a child session whose pid equals this id
	 * means the sub-process already exists.
	 */
	private boolean isSubWfCreated(WfSession session) {
		boolean created = false;
		ProcessEngine engine = AppSession.getWfService();

		String processInstanceId = session.getProcessInstanceId();

		ProcessInstance processInstance = engine.getProcessInstanceById(processInstanceId);
		List<WfSession> wfSessions = processInstance.getWfSessions();
		for (WfSession s : wfSessions) {
			String pid = s.getPid();
			if (pid == null)
				pid = "";
			if (pid.equals(session.getId())) {
				created = true;
				break;
			}
		}

		return created;
	}

	/**
	 * 是否正在等待收敛：检查所有同级并发实例
	 * 
	 * @param session
	 * @return
	 */
	private boolean isWaitForJoin(WfSession session) {
		// Every other session whose pid equals this id must wait for the join. If none is found,
		// the result is true.
		boolean waitForJoin = true;
		ProcessEngine engine = AppSession.getWfService();

		String processInstanceId = session.getProcessInstanceId();

		ProcessInstance processInstance = engine.getProcessInstanceById(processInstanceId);
		List<WfSession> wfSessions = processInstance.getWfSessions();
		for (WfSession wfSession : wfSessions) {
			if (wfSession.getId().equals(session.getId())) {
				continue;
			}
			if (session.getId().equals(wfSession.getPid())) {// 检查与当前节点同级的并发实例
				// Because the literal comes first in equals, a child with a null status counts as
				// not waiting and cannot throw. The loop does not break, so every child is
				// examined.
				if (!"waitforjoin".equals(wfSession.getStatus())) {
					waitForJoin = false;
				}
			}
		}

		return waitForJoin;
	}

	/**
	 * 重写openTask方法
	 * 
	 */
	@Override
	public void openTask() throws Exception {
		// 初始化流程
		this.initialize();
		taskDf.getVarList(wfSession.getTask()); // 获得变量定义
		// Buttons are computed from the session and stored on it before OpenWorkItem executes, so
		// the command runs with them already set.
		ButtonUtil taskInstanceButton = new ButtonUtil();
		taskInstanceButton.setWfSession(wfSession);
		wfSession.setButtons(taskInstanceButton.returnTaskButton()); // 获得按钮

		commandService.addCommand(new OpenWorkItem(wfSession));
		commandService.execute();
	}

	public void setAppManagerUser(String appManagerUser) {

	}

	@Override
	public HttpServletRequest getRequest() {
		return request;
	}

	public void setRequest(HttpServletRequest request) {
		this.request = request;
	}

	@Override
	public WfSession getWfSession() {
		return wfSession;
	}

	@Override
	public void setWfSession(WfSession wfSession) {
		this.wfSession = wfSession;
	}

	/**
	 * Always returns null, so InvokeWorkitemHandle.invokeSetId passes null to the work item's
	 * setId.
	 */
	@Override
	public String getId() {
		return null;
	}

	@Override
	public void setId(String id) {

	}

	/**
	 * Writes the same field as setRequest; either setter supplies the request that
	 * saveWfSessionItemValue reads.
	 */
	@Override
	public void setHttpReq(HttpServletRequest request) {
		this.request = request;
	}
}

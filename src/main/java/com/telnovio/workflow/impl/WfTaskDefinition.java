/*
 * Singleton holding the task graph of every workflow, keyed by workflow id, and answering
 * questions about the nodes and transitions of one selected workflow. refresh rebuilds the map
 * through TaskDefineDAO, and setWfid picks which workflow later lookups read. Because the instance
 * is shared, that choice holds for every caller. Lookups go through getTask, a linear scan of the
 * selected task list, and getForward, which scans one task's forwards. Several "next" queries
 * follow only a task's first forward, and many text queries turn a missing value into "" via
 * nullDo_.
 */
package com.telnovio.workflow.impl;

import com.telnovio.workflow.iface.ITaskDefinition;
import com.telnovio.workflow.model.TaskDefineDAO;
import com.kuaichuan.wf.trace.graphics.Forward;
import com.kuaichuan.wf.trace.graphics.TaskBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class WfTaskDefinition implements ITaskDefinition {

	/**
	 * Workflow id to its tasks in stored order; refresh replaces the whole map.
	 */
	private HashMap<String, Vector<TaskBean>> taskHashMap = new HashMap<String, Vector<TaskBean>>();

	/**
	 * Selected workflow; getTask and getTasks read taskHashMap under this key, so it must be set
	 * before any task lookup.
	 */
	private String wfid;

	private static final WfTaskDefinition taskDef = new WfTaskDefinition(); // 单例模式

	private boolean isLoad = false;

	private WfTaskDefinition() {

	}

	public static WfTaskDefinition getInstance() {
		return taskDef;
	}

	/**
	 * Runs the DAO's init, then excute, then adopts the DAO's map; DAO failures propagate. wfid is
	 * kept, so lookups go on against the same workflow id in the new map.
	 */
	public String refresh() throws Exception {
		TaskDefineDAO taskDefDAO = new TaskDefineDAO();
		taskDefDAO.init();
		taskDefDAO.excute();
		taskHashMap.clear();
		taskHashMap = taskDefDAO.getTaskHashMap();
		return "";
	}

	/**
	 * Empties the map in place; lookups find no task list until the next refresh.
	 */
	public String free() throws Exception {
		taskHashMap.clear();
		return "";
	}

	public Vector<TaskBean> getTasks() {
		Vector<TaskBean> tasks = (Vector<TaskBean>) taskHashMap.get(wfid);
		return tasks;
	}

	/**
	 * First task whose id equals taskId, or null if none; taskId is the receiver of equals, so it
	 * must be non-null.
	 */
	private TaskBean getTask(String taskId) {

		Vector<TaskBean> taskVector = taskHashMap.get(wfid);
		Iterator it = taskVector.iterator();
		TaskBean task = null;
		while (it.hasNext()) {
			task = (TaskBean) it.next();
			String id = task.getId();
			if (taskId.equals(id)) {
				return task;
			}
		}
		return null;
	}

	/**
	 * Matches both the source and the target, so a forward listed on task id but naming another
	 * source is skipped; returns null when no forward leads to nextTask.
	 */
	private Forward getForward(String id, String nextTask) {
		TaskBean task = (TaskBean) getTask(id);
		java.util.Iterator it = task.getForwards().iterator();
		Forward forward;
		String forwardTask;
		String forwardNextTask;
		while (it.hasNext()) {
			forward = (Forward) it.next();
			forwardTask = forward.getTask();
			forwardNextTask = forward.getNextTask();
			if (forwardTask.equals(id) && forwardNextTask.equals(nextTask)) {
				return forward;
			}
		}
		return null;
	}


	/**
	 * "-" stands for an unknown task; getName uses the same marker.
	 */
	public String getType(String task) {
		TaskBean taskDefVO = getTask(task);
		if (taskDefVO == null) {
			return "-";

		} else {
			String s = taskDefVO.getNodeType();
			return s;
		}
	}


	public String getName(String task) {
		TaskBean taskDefVO = getTask(task);
		if (taskDefVO == null) {
			return "-";

		} else {
			String s = taskDefVO.getTask();
			return s;
		}
	}

	public String getForkSel(String task) {
		TaskBean taskDefVO = getTask(task);
		String s = taskDefVO.getForkSel();
		return s;
	}


	public String getRoleName(String task, String next) {
		Forward taskDefVO = getForward(task, next);
		String s = taskDefVO.getTaskRole();
		return s;
	}


	public String getRoleOwner(String task, String next) {
		Forward taskDefVO = getForward(task, next);
		String s = taskDefVO.getTaskRoleOwner();
		return s;
	}


	public String getGroupName(String task, String next) {
		Forward taskDefVO = getForward(task, next);
		String s = taskDefVO.getTaskGroup();
		return s;
	}


	public String getNextUser(String task) {
		return "";
	}

	public String getUserSel(String id) {
		TaskBean task = (TaskBean) getTask(id);
		Forward fo = (Forward) task.getForwards().elementAt(0);
		return fo.getUserSel();
	}


	/**
	 * When task's first successor is a "decide" node, the rule sits on that node's forward to
	 * nextTask; otherwise it sits on task's own forward. E.g. for A → D(decide) → B, asking (A, B)
	 * reads D's forward to B.
	 */
	public String getUserSel(String task, String nextTask) {
		String next = getNextTask(task);
		Forward taskDefVO;
		System.out.println("===================================");
		System.out.println(getType(next));
		System.out.println("task========" + task + "next===" + nextTask);
		if (getType(next).equals("decide")) {
			taskDefVO = getForward(next, nextTask);
		} else {
			taskDefVO = getForward(task, nextTask);
		}
		// No forward from task to nextTask (a back or a jump): no user selection rule.
		String s = taskDefVO == null ? "" : taskDefVO.getUserSel();
		return s;
	}


	/**
	 * Only the first forward counts; getForkTasks and getDisTasks list every branch.
	 */
	public String getNextTask(String id) {
		TaskBean task = (TaskBean) getTask(id);
		Forward fo = (Forward) task.getForwards().elementAt(0);
		return fo.getNextTask();
	}


	public String getLastTask(String task) {
		return getTask(task).getLastTask();
	}


	/**
	 * True when the task has more than one outgoing forward.
	 */
	public boolean isDisTasks(String task) {
		if (getTask(task).getForwards().size() > 1) {
			return true;
		}
		return false;
	}


	/**
	 * Lists the branches of the decide node after task as {nextTaskId, nextTaskName} rows; e.g.
	 * forwards to 5 and 7 give [["5", name5], ["7", name7]]. Returns null when the next node is
	 * not "decide" or any lookup fails, including an unknown task.
	 */
	public String[][] getDisTasks(String task) {
		try {
			TaskBean taskBean = getTask(task);
			Forward forward = (Forward) taskBean.getForwards().elementAt(0);

			TaskBean next = getTask(forward.getNextTask());
			if (next.getNodeType().equals("decide")) {

				Vector<Forward> transactions = getTask(forward.getNextTask()).getForwards();
				String[][] result = new String[transactions.size()][2];
				for (int i = 0; i < transactions.size(); i++) {
					Forward fo = (Forward) transactions.elementAt(i);
					result[i][0] = fo.getNextTask();
					result[i][1] = fo.getNextTaskName();
				}
				return result;

			} else {
				return null;
			}
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Same row shape as getDisTasks, but built from task's own forwards with no decide step.
	 */
	public String[][] getForkTasks(String task) {

		Vector<Forward> transactions = getTask(task).getForwards();
		String[][] result = new String[transactions.size()][2];
		for (int i = 0; i < transactions.size(); i++) {
			Forward fo = (Forward) transactions.elementAt(i);
			result[i][0] = fo.getNextTask();
			result[i][1] = fo.getNextTaskName();
		}
		return result;

	}

	public String[][] getNewProcesss(String task) {
		return null;
	}

	/**
	 * Reads the named workflow rather than wfid and yields one {id, name} row per task in list
	 * order. Each id is parsed as an Integer, so it must be numeric text, and "007" comes out as
	 * "7".
	 */
	public String[][] getJumpTasks(String workflow) {

		Vector taskVector = taskHashMap.get(workflow);
		Iterator it = taskVector.iterator();
		String[][] result = new String[taskVector.size()][2];
		int i = 0;
		while (it.hasNext()) {
			TaskBean task = (TaskBean) it.next();
			result[i][0] = new Integer(task.getId()).toString();
			result[i++][1] = task.getTask();
		}
		return result;
	}


	public String getJavaClass(String task) {
		return getTask(task).getBussinesClass();
	}


	public String getHandleClass(String task) {
		return getTask(task).getHandleClass();
	}


	public String getHandleClassParam(String task) {
		return getTask(task).getHandleClassParam();
	}

	public String getFace(String task) {
		return getTask(task).getBussinesForm();
	}


	/**
	 * Checks the node type of task's first successor, not of task itself; isForkTask does the same
	 * for "fork".
	 */
	public boolean isDecisionTask(String task) {
		String next = getNextTask(task);
		if (getTask(next).getNodeType().equals("decide")) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isForkTask(String task) {
		String next = getNextTask(task);
		if (getTask(next).getNodeType().equals("fork")) {
			return true;
		} else {
			return false;
		}
	}


	/**
	 * Auto when the first successor's decision class is neither "" nor the literal "null";
	 * getDicisionClass maps a missing class to "", so the equals calls never see null.
	 */
	public boolean isAutoDecisionTask(String task) {
		String next = getNextTask(task);
		String s = getDicisionClass(next);
		if (s.equals("") || s.equals("null")) {
			return false;
		} else {
			return true;
		}
	}


	public String getDicisionClass(String task) {
		TaskBean taskDefVO = getTask(task);
		String s = taskDefVO.getDicisionClass();
		return nullDo_(s);
	}


	public String getDicisionType(String task) {
		TaskBean taskDefVO = getTask(task);
		String s = taskDefVO.getDicisionType();
		return nullDo_(s);

	}

	public String getDicisionOperator(String task) {
		TaskBean taskDefVO = (TaskBean) getTask(task);
		String s = taskDefVO.getDicisionOperator();
		return nullDo_(s);
	}


	public String getDicisionValue(String task) {
		TaskBean taskDefVO = (TaskBean) getTask(task);
		String s = taskDefVO.getDicisionValue();
		return nullDo_(s);
	}

	public String[][] getFormulas(String id) {
		TaskBean taskDefVO = (TaskBean) getTask(id);
		return taskDefVO.getFormulas();
	}


	public String getDicisionResult(String task, String nextTask) {
		Forward taskDefVO = getForward(task, nextTask);
		String s = taskDefVO.getDicisionResult();
		return nullDo_(s);
	}


	public String getBackSel(String task) {
		TaskBean taskDefVO = (TaskBean) getTask(task);
		String s = taskDefVO.getBackSel();
		return nullDo_(s);

	}


	public String getJumpSel(String task) {
		TaskBean taskDefVO = (TaskBean) getTask(task);
		String s = taskDefVO.getJumpSel();
		return nullDo_(s);

	}


	public String getEndSel(String task) {
		TaskBean taskDefVO = (TaskBean) getTask(task);
		String s = taskDefVO.getEndSel();

		return nullDo_(s);
	}


	/**
	 * An unknown task goes through the null branch and comes out as "".
	 */
	public String getNewProcess(String task) {
		TaskBean taskDefVO = getTask(task);
		String s;
		if (taskDefVO == null) {
			s = null;
		} else {
			s = taskDefVO.getNewProcess();
		}
		return nullDo_(s);

	}

	/**
	 * Maps null to "" and passes other values through unchanged.
	 */
	private String nullDo_(String s) {
		if (s == null) {
			s = "";
		}
		return s;

	}

	public String[][] getVarList(String task) {
		TaskBean taskDefVO = (TaskBean) getTask(task);
		return taskDefVO.getVarList();
	}


	/**
	 * "d" for an unknown task; a known task with no type gives "".
	 */
	public String getDtType(String task) {
		TaskBean taskDefVO = getTask(task);
		String s;
		if (taskDefVO == null) {
			s = "d";
		} else {
			taskDefVO.getDtType();
			s = taskDefVO.getDtType();
		}
		return nullDo_(s);

	}


	/**
	 * "0" for an unknown task, otherwise the task's numeric DT as decimal text.
	 */
	public String getTaskDt(String task) {

		TaskBean taskDefVO = getTask(task);
		String dt;
		if (taskDefVO == null) {
			dt = "0";
		} else {
			dt = new Integer(taskDefVO.getTaskDT()).toString();
		}
		return dt;
	}

	/**
	 * Shared by every user of the singleton; see wfid.
	 */
	public void setWfid(String wfid) {
		this.wfid = wfid;
	}

	// 隐藏字段
	public List<String> getHideVars(String id) {
		TaskBean taskDefVO = (TaskBean) getTask(id);
		return taskDefVO.getHideVars();
	}

	// 只读字段
	public List<String> getReadOnlyVars(String id) {
		TaskBean taskDefVO = (TaskBean) getTask(id);
		return taskDefVO.getReadOnlyVars();
	}

}

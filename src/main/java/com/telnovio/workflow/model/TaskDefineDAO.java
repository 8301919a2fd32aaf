/*
 * Loads every workflow whose T_WORKFLOW_APP row has status '0' and caches its task definitions in
 * taskHashMap, keyed by the workflow id as a string. When a workflow's fileName is empty, its
 * tasks come from database tables, and each task then gets its variables, formulas and outgoing
 * forwards. Otherwise TaskDefineFileDao reads the whole list from the named XML file. All queries
 * run on the one statement from getStmt, which fixes the order in which result sets are read and
 * closed.
 */
package com.telnovio.workflow.model;

import com.telnovio.jdbc.JdbcDaoSupport;
import com.telnovio.jdbc.QueryImpl;
import com.kuaichuan.wf.trace.graphics.Forward;
import com.kuaichuan.wf.trace.graphics.TaskBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Logger;

public class TaskDefineDAO extends JdbcDaoSupport {

	/**
	 * load clears and refills this map, and getTaskHashMap returns this same object, so a caller
	 * holding it sees later reloads, and a reader during load sees a partly rebuilt map.
	 */
	private HashMap<String, Vector<TaskBean>> taskHashMap = new HashMap<String, Vector<TaskBean>>();; // 缓存工作流 流程*任务
	private HashMap taskInstanceMap = new HashMap();

	public HashMap<String, Vector<TaskBean>> getTaskHashMap() {
		return (HashMap<String, Vector<TaskBean>>) taskHashMap;
	};

	public HashMap getTaskInstanceHashMap() {
		return taskInstanceMap;
	};

	/**
	 * Returns a newline-separated progress log that includes the id of each workflow loaded from
	 * the database. Any SQL error propagates and leaves taskHashMap partly filled, because it is
	 * cleared before the loop.
	 */
	public String load() throws Exception {
		StringBuffer result = new StringBuffer();
		Vector<Wf> wfs = new java.util.Vector<Wf>();
		String processSql = "SELECT universalid,fileName FROM T_WORKFLOW_APP where status='0'";

		// Running another query on the same statement closes this result, so the workflow rows are
		// copied into wfs before any per-workflow query runs.
		rs = this.getStmt().executeQuery(processSql);
		result.append("加载过程列表...\n");
		wfs.removeAllElements();
		while (rs.next()) {
			Wf wf = new Wf();
			wf.setId(rs.getInt("universalid"));
			wf.setFileName(rs.getString("fileName"));
			wfs.add(wf);
		}
		rs.close();
		Iterator<Wf> it = wfs.iterator();
		result.append("加载过程列表...OK\n");
		result.append("加载任务列表...\n");
		Logger.getLogger(this.getClass().getName()).info("加载任务列表...");
		taskHashMap.clear();
		while (it.hasNext()) // 逐个遍历工作流
		{
			Vector<TaskBean> tasks = new Vector<TaskBean>();
			Wf wf = (Wf) it.next();

			// An empty file name means the definition lives in the database; any other value is
			// taken as a path for TaskDefineFileDao, which yields an empty vector when no such
			// file exists.
			if (wf.getFileName().equals("")) {// 从数据库加载数据
				tasks = new Vector<TaskBean>();
				result.append(wf.getId() + "\n");
				String taskSql = "SELECT * FROM T_WORKFLOW_TASK WHERE   Workflow='" + wf.getId() + "'";
				rs = this.getStmt().executeQuery(taskSql);
				while (rs.next()) {
					TaskBean task = new TaskBean();
					String wfId = rs.getString("Workflow");
					task.setWfId(wfId);
					String taskName = rs.getString("Task");
					task.setTask(taskName);
					task.setLastTask(rs.getString("LastTask"));
					task.setForkSel(rs.getString("ForkSel"));
					task.setMsg(rs.getString("Msg"));
					task.setNotes(rs.getString("Notes"));
					task.setDicisionClass(rs.getString("DicisionClass"));
					task.setDicisionType(rs.getString("DicisionType"));
					task.setDicisionOperator(rs.getString("DicisionOperator"));
					task.setDicisionValue(rs.getString("DicisionValue"));
					task.setBussinesClass(rs.getString("BussinesClass"));
					task.setHandleClass(rs.getString("HandleClass"));
					task.setBussinesForm(rs.getString("BussinesForm"));
					task.setJumpSel(rs.getString("JumpSel"));
					task.setBackSel(rs.getString("BackSel"));
					task.setEndSel(rs.getString("EndSel"));
					task.setNewProcess(rs.getString("NewProcess"));
					task.setDtType(rs.getString("dttype"));
					task.setTaskDT(rs.getInt("taskdt"));
					task.setId(rs.getString("Universalid"));
					task.setX(rs.getInt("x"));
					task.setY(rs.getInt("y"));
					tasks.addElement(task);
				}
				rs.close();

				Iterator<TaskBean> it1 = tasks.iterator();
				while (it1.hasNext()) {

					TaskBean task = (TaskBean) it1.next();
					// 2.遍历加载每个任务的相关数据
					// 加载任务变量
					String id = new Integer(task.getId()).toString();
					QueryImpl aList = new QueryImpl();
					aList.setConn(this.getConn(), this.getStmt());
					String sql = "SELECT taskvar FROM T_WORKFLOW_TASK_VAR where id='" + id + "'";
					task.setVarList(this.list(sql));

					// 加载变量的公式
					sql = "SELECT param,operator,paramValue,link FROM wftaskFormula where taskid='" + id + "'";
					task.setFormulas(this.list(sql));

					// 3.加载流转
					sql = "" + "SELECT a.universalid,a.task ,b.task taskName,nexttask,c.task  nextTaskName,taskrole,taskroleowner,taskgroup,usersel,dicisionresult " + "FROM WFFORWARD as a join t_workflow_task as b on "
							+ "  a.task=b.universalid  join " + "   t_workflow_task as c on a.nexttask=c.universalid  and " + "a.task='" + task.getId() + "'";
					// The task table is joined twice to fetch the names of the source and target
					// tasks, and the a.task condition keeps only forwards leaving this task. The
					// inner joins drop any forward whose target task has no row.
					rs = this.getStmt().executeQuery(sql);
					Vector forwards = new Vector();
					while (rs.next()) {
						Forward forward = new Forward();
						forward.setTask(rs.getString("Task"));
						forward.setTaskName(rs.getString("taskName"));
						forward.setId(rs.getInt("UniversalID"));
						forward.setNextTask(rs.getString("NextTask"));
						forward.setNextTaskName(rs.getString("nextTaskName"));
						forward.setTaskRole(rs.getString("TaskRole"));
						forward.setTaskRoleOwner(rs.getString("TaskRoleOwner"));
						forward.setTaskGroup(rs.getString("TaskGroup"));
						forward.setUserSel(rs.getString("UserSel"));
						forward.setDicisionResult(rs.getString("DicisionResult"));
						forwards.addElement(forward);
					}
					rs.close();
					task.setForwards(forwards);
				}

			} else {// 从文件加载任务列表
				TaskDefineFileDao taskDefineFileDao = new TaskDefineFileDao();
				tasks = taskDefineFileDao.load(wf.getFileName());
			}
			// A workflow with no tasks still gets an entry holding an empty vector.
			taskHashMap.put(wf.getId().toString(), tasks);
			Logger.getLogger(this.getClass().getName()).info("加载过程" + wf.getId().toString() + ",活动列表...OK");
		}
		result.append("加载任务列表...OK\n");
		Logger.getLogger(this.getClass().getName()).info("加载任务列表...OK");
		return result.toString();
	}

	/**
	 * Reloads the cache and discards the progress text that load returns.
	 */
	@Override
	public void userAction() throws Exception {
		this.load();
	}

}

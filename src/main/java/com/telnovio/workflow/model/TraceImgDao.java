/*
 * Reads the data needed to draw a workflow trace: a task instance's workflow and task, a
 * workflow's task definitions, the forwards leaving each task, and the approvals already recorded.
 * All queries go through the inherited list and queryForObect helpers. The constructor runs init
 * before any query is made. getForwards expects the array returned by loadTask and uses each row's
 * first column as the task key.
 */
package com.telnovio.workflow.model;

import com.telnovio.jdbc.JdbcDaoSupport;
import com.telnovio.workflow.bean.TaskInstanceModel;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class TraceImgDao extends JdbcDaoSupport {
	private String taskId;

	private String wfId;

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getWfId() {
		return wfId;
	}

	public void setWfId(String wfId) {
		this.wfId = wfId;
	}

	/**
	 * A SQLException from init is printed, not thrown, so construction always completes.
	 */
	public TraceImgDao() {
		try {
			init();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public TaskInstanceModel load(String id) throws Exception {
		String sql = new StringBuilder("select workflow,task from wftaskinstance where universalid=").append(f(id))
				.toString();

		return (TaskInstanceModel) queryForObect(sql, new TaskInstanceModel());

	}

	/**
	 * 加载流程定义
	 * 
	 * @param wfId
	 * @return
	 * @throws Exception
	 */
	public String[][] loadTask(String wfId) throws Exception {
		// Column order fixes the indexes callers read: column 0 is the task's Universalid, which
		// getForwards uses as its map key.
		String sql = new StringBuilder(
				"select Universalid,Workflow,Task,LastTask,BussinesClass,BussinesForm,JumpSel,BackSel,endsel,X,Y,DicisionClass,ForkSel,NewProcess,DICISIONTYPE,DICISIONOPERATOR,DICISIONVALUE,DtType,TaskDt from T_WORKFLOW_TASK where Workflow=")
						.append(f(wfId)).toString();
		return list(sql);
	}

	/**
	 * 加载流程转向，有转向条件
	 * 
	 * @param tasks
	 * @return 返回map tasks变的第一维是key,key是当前任务，值是list里面一堆getWFFORWARD
	 * @throws SQLException
	 * @throws Exception
	 */
	public Map getForwards(String tasks[][]) throws SQLException, Exception {
		Map m = new HashMap();
		// One query runs per task row: for a definition with 5 tasks, 5 queries run and the map
		// gets 5 keys, each mapped to the forward rows whose source task is that id.
		for (Integer i = 0; i < tasks.length; i++) {

			String id = tasks[i][0];
			// Joining t_workflow_task twice turns the forward's source and target ids into task
			// names, so each row starts with the current and next task names, followed by role,
			// owner, group, user selection and decision result.
			String sql = new StringBuilder(
					"SELECT b.task,c.task,taskrole,taskroleowner,taskgroup,usersel,dicisionresult FROM WFFORWARD as a join t_workflow_task as b on   a.task=b.universalid  join    t_workflow_task as c on a.nexttask=c.universalid  and a.task=")
							.append(f(id)).toString();
			m.put(id, list(sql));

		}
		return m;
	}

	/** 加载已经完成的任务 */
	public String[][] loadFinshedTask(String id) throws Exception {

		// 转义单引号，防止SQL注入
		String sql = new StringBuilder("select task,author,approval from T_WORKFLOW_APPROVAL where id='")
				.append(String.valueOf(id).replace("'", "''"))
				.append("'").toString();

		// Because String.valueOf turns a null id into the text null, a null id queries for id
		// 'null' instead of throwing.
		return list(sql);
	}

}

/*
 * For a task instance id, writes six serialized objects in order: the workflow's task rows, a map
 * from each task's Universalid to its forward rows, the current task id, the instance's approval
 * rows, all role names and all task groups. The instance comes from the wfTaskInstanceDao bean.
 * Its workflow and task are kept in the wfId and taskId fields, which loadTask reads. The client
 * must read in the same order; any exception is printed and swallowed, leaving a truncated stream.
 */
package com.telnovio.workflow.action.applet;

import com.telnovio.http.AppSession;
import com.telnovio.http.PermitAction;
import com.telnovio.workflow.bean.TaskInstanceModel;
import com.telnovio.workflow.model.WfTaskInstanceDao;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class TraceProcess extends PermitAction {
	@Override
	public void afterPermit(HttpServletRequest httpRequest, HttpServletResponse httpResponse) throws IOException, ServletException {
		httpRequest.setCharacterEncoding("GB2312");
		try {
			Logger.getLogger(this.getClass().getName()).info("trace ver20091009...");
			String id = httpRequest.getParameter("id");
			WfTaskInstanceDao wfTaskInstanceDao = (WfTaskInstanceDao) AppSession.getApplicationContext().getBean("wfTaskInstanceDao");
			TaskInstanceModel instance = wfTaskInstanceDao.load(id);
			// loadTask filters on this field, so it must be set before that call.
			wfId = instance.getWorkflow();
			taskId = instance.getTask();
			System.out.println("remote read id:" + id);
			ObjectOutputStream oos = new ObjectOutputStream(httpResponse.getOutputStream()); // 获取到流；

			// 先读取任务；
			String[][] taskRows = loadTask(wfId);
			oos.writeObject(taskRows);
			// 然后读取转向；
			oos.writeObject(getForwards(taskRows));
			// 读取当前任务
			oos.writeObject(taskId);
			// 读取已处理过的任务；
			oos.writeObject(loadFinshedTask(id));

			// 读取角色；
			oos.writeObject(loadRoles());
			// 读取任务组；
			oos.writeObject(loadGroups());

			oos.close();
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	private String wfId;

	private String taskId;

	/**
	 * The query filters on the wfId field passed through f, which here holds the same value as the
	 * argument.
	 */
	private String[][] loadTask(String id) throws Exception {
		String sql = "select Universalid,Workflow,Task,LastTask,"
				+ "BussinesClass,BussinesForm,JumpSel,BackSel,endsel,X,Y,DicisionClass,"
				+ "ForkSel,NewProcess,DICISIONTYPE,DICISIONOPERATOR,DICISIONVALUE,DtType,TaskDt"
				+ " from T_WORKFLOW_TASK" + " where Workflow=" + f(wfId);
		String aDatas[][] = getDataList(sql);
		return aDatas;
	}

	/**
	 * Runs one query per task row, keyed by column 0 (Universalid). Each value lists source task,
	 * next task, role, owner, group, user selection and decision result. Three task rows give
	 * three queries and a three-key map.
	 */
	private Map getForwards(String[][] taskRows) throws SQLException, Exception {
		Map forwards = new HashMap();
		for (Integer i = 0; i < taskRows.length; i++) {
			String id = taskRows[i][0];
			String sql = "SELECT b.task,c.task,taskrole,taskroleowner,"
					+ "taskgroup,usersel,dicisionresult FROM WFFORWARD as a join "
					+ "t_workflow_task as b on   a.task=b.universalid  join    "
					+ "t_workflow_task as c on a.nexttask=c.universalid  and a.task=" + f(id);
			forwards.put(id, getDataList(sql));
		}
		return forwards;
	}

	private String[][] loadFinshedTask(String id) throws Exception {
		// 转义单引号，防止SQL注入；
		String sql = "select Task,author,approval from T_WORKFLOW_APPROVAL where UNIVERSALID='"
				+ String.valueOf(id).replace("'", "''") + "'";
		String aDatas[][] = getDataList(sql);
		return aDatas;
	}

	private String[][] loadRoles() throws Exception {
		// Only role names are sent, the same shape ListProcess writes in its role slot.
		String sql = "select  role_name  from t_role";
		String aDatas[][] = getDataList(sql);
		return aDatas;
	}

	private String[][] loadGroups() throws Exception {
		String sql = "select universalid,groupname  from t_group";
		String aDatas[][] = getDataList(sql);
		return aDatas;
	}
}

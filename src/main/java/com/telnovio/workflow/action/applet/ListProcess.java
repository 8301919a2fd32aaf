/*
 * For a workflow id, writes five serialized objects in a fixed order: the workflow's task rows
 * joined with their forward rows, two nulls, all role names, and all task groups. The reader must
 * call readObject in the same order. loadTask first resolves the request id through WfDao to the
 * workflow's id and stores it in the process field, which the task query then filters on.
 */
package com.telnovio.workflow.action.applet;

import com.telnovio.http.PermitAction;
import com.telnovio.workflow.model.Wf;
import com.telnovio.workflow.model.WfDao;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ListProcess extends PermitAction {
	@Override
	public void afterPermit(HttpServletRequest httpRequest, HttpServletResponse httpResponse) throws IOException, ServletException {
		httpRequest.setCharacterEncoding("GB2312");
		try {

			String id = httpRequest.getParameter("id");
			System.out.println("remote read id:" + id);
			ObjectOutputStream oos = new ObjectOutputStream(httpResponse.getOutputStream()); // 获取到流；

			// 先读取流程数据；
			String[][] taskRows = loadTask(id);
			oos.writeObject(taskRows);
			// The two nulls fill positions two and three, where TraceProcess writes its forwards
			// map and current task id, so both streams have the same layout.
			oos.writeObject(null);
			oos.writeObject(null);
			// 读取角色；
			oos.writeObject(loadRoles());
			// 读取任务组；
			oos.writeObject(loadGroups());
			oos.close();
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	private String process;

	private String task;

	/**
	 * Serializable holder pairing a task table with one task id.
	 */
	class MsgData implements Serializable {
		private static final long serialVersionUID = 1L;

		private String[][] taskList;

		private String task;

		public String getTask() {
			return task;
		}

		public void setTask(String task) {
			this.task = task;
		}

		public String[][] getTaskList() {
			return taskList;
		}

		public void setTaskList(String[][] taskList) {
			this.taskList = taskList;
		}
	}

	private String[][] loadTask(String id) throws Exception {
		// 先取得流程编号；
		WfDao wf = new WfDao();
		wf.setConn(this.conn, this.stmt);
		// If no workflow matches, getId throws here. afterPermit only prints the exception, so the
		// client receives just the stream header that the ObjectOutputStream constructor already
		// wrote.
		Wf wfModel = wf.load(id);
		process = String.valueOf(wfModel.getId());

		// The left join keeps tasks that have no WFFORWARD row, with null forward columns. A task
		// with several forwards appears once per forward.
		String sql = "select Universalid,Workflow,Task,LastTask,NextTask,"
				+ "TaskRole,TaskRoleOwner,BussinesClass,BussinesForm,"
				+ "JumpSel,BackSel,X,Y,UserSel,DicisionClass,"
				+ "ForkSel,NewProcess,taskgroup,DICISIONTYPE,DICISIONOPERATOR,DICISIONVALUE,DICISIONRESULT,DtType,TaskDt"
				+ " from T_WORKFLOW_TASK left join (select Task ft,NextTask,TaskRole,TaskRoleOwner,TaskGroup,UserSel,DicisionResult from WFFORWARD) f on f.ft=Universalid" + " where Workflow='" + process + "'";
		String aDatas[][] = getDataList(sql);
		System.out.println("test!select." + sql);
		return aDatas;
	}

	private String[][] loadRoles() throws Exception {
		// Only role_name is returned, unlike ListRoles, which also returns role_id.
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

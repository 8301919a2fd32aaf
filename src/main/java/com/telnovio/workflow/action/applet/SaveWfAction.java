/*
 * Saves a workflow design sent as a serialized Java stream in the request body. The workflow name
 * and a Vector of TaskDefVO are read in that order, with every class in the stream checked against
 * an allow-list. saveProcess then deletes the old rows for that name, inserts a new workflow row
 * and replaces wfId with the new row's id. run copies each TaskDefVO into a TaskBean stored under
 * that id, and the shared connection is committed at the end.
 */
package com.telnovio.workflow.action.applet;

import com.telnovio.http.SourceAction;
import com.telnovio.workflow.model.TaskDao;
import com.telnovio.workflow.model.Wf;
import com.telnovio.workflow.model.WfDao;
import com.kuaichuan.wf.trace.graphics.TaskBean;
import com.elsano.persistence.TaskDefVO;

import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.sql.PreparedStatement;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SaveWfAction extends SourceAction {
	public String wfId;
	public String jspPage;
	public String firstTask;
	public String item1;
	public String role;
	Vector tasks = null;
	/**
	 * Every class in the streamed object graph, including element and field types, must be listed
	 * here, or resolveClass throws InvalidClassException and readObject fails.
	 */
	private static final List<String> SENT_CLASSES = Arrays.asList(Vector.class.getName(), Object[].class.getName(),
			TaskDefVO.class.getName(), String[][].class.getName(), String[].class.getName(), Integer.class.getName(), Number.class.getName());

	@Override
	public void afterSourceAction(HttpServletRequest httpRequest, HttpServletResponse httpResponse) throws Exception {
		ObjectInputStream oos = null;
		try {
			oos = new ObjectInputStream(httpRequest.getInputStream()) { // 获取到流；只读设计器发来的类
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					if (!SENT_CLASSES.contains(desc.getName()))
						throw new InvalidClassException(desc.getName(), "not sent by the designer");
					return super.resolveClass(desc);
				}
			};
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			// The sender must write the name first and then the Vector. Every Vector element must
			// be a TaskDefVO, or the cast in run throws ClassCastException.
			wfId = (String) oos.readObject();
			tasks = (Vector) oos.readObject();
			run();

		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();

		}
		// An IOException or ClassNotFoundException is only printed, so the commit is still
		// reached.
		conn.commit();
	}

	public void run() throws Exception {
		saveProcess(); // 注意process的保存顺序问题；
		for (Integer i = 0; i < tasks.size(); i++) {
			TaskDefVO taskDef = (TaskDefVO) tasks.elementAt(i); // 获得当前taskdf
			TaskDao taskDao = new TaskDao();
			TaskBean task = new TaskBean();
			// Each DAO uses the action's own connection, so all inserts are covered by the single
			// commit.
			taskDao.setConn(conn, stmt);

			// This is the generated id from saveProcess, not the name read from the stream.
			task.setWfId(wfId);
			task.setTask(taskDef.getTask());
			task.setLastTask(taskDef.getLastTask());
			task.setForkSel(taskDef.getForkSel());
			task.setMsg(taskDef.getMsg());
			task.setNotes(taskDef.getNotes());
			task.setDicisionClass(taskDef.getDicisionClass());
			task.setDicisionType(taskDef.getDicisionType());
			task.setDicisionOperator(taskDef.getDicisionOperator());
			task.setDicisionValue(taskDef.getDicisionValue());
			task.setBussinesClass(taskDef.getBussinesClass());
			task.setBussinesForm(taskDef.getBussinesForm());
			task.setJumpSel(taskDef.getJumpSel());
			task.setBackSel(taskDef.getBackSel());
			task.setEndSel(taskDef.getEndSel());
			task.setNewProcess(taskDef.getNewProcess());
			task.setDtType(taskDef.getDtType());
			task.setTaskDT(taskDef.getTaskDT());
			task.setX(taskDef.getX());
			task.setY(taskDef.getY());

			taskDao.insertIntoDb(task);
			Logger.getLogger(getClass().getName()).info(taskDef.getTask() + "," + wfId);
		}
	}

	private void saveProcess() throws Exception {
		// Tasks are deleted before the app rows because the subquery finds them through
		// T_WORKFLOW_APP.
		PreparedStatement ps = conn.prepareStatement("DELETE FROM T_WORKFLOW_TASK WHERE Workflow IN (SELECT UniversalID FROM T_WORKFLOW_APP WHERE Workflow=?)");
		try {
			ps.setString(1, wfId);
			ps.execute();
		} finally {
			ps.close();
		}
		ps = conn.prepareStatement("DELETE FROM T_WORKFLOW_APP WHERE Workflow=?");
		try {
			ps.setString(1, wfId);
			ps.execute();
		} finally {
			ps.close();
		}
		WfDao processDao = new WfDao();
		processDao.setConn(conn, stmt);
		Wf wf = new Wf();
		wf.setWorkflowName(wfId);
		wf.setFirstTask("");
		wf.setItem1("");
		wf.setRole("0");
		wf.setStatus("0");
		wf.setFileName("");
		wf.setWfFormId("");
		processDao.add(wf);
		// If add assigns id 42 to the workflow named "leave", wfId becomes "42", and run stores
		// every task under that value.
		wfId = String.valueOf(wf.getId());
	}
}

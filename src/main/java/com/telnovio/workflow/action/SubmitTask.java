/*
 * Saves a workflow task definition posted from the task editor. Every field is copied into a
 * TaskBean. With an id, the task is updated through TaskDao, and its task variables and formula
 * rows are deleted and rebuilt from the request. Without an id, only the task row is inserted. A
 * single commit at the end covers every statement, then the task editor reopens.
 */
package com.telnovio.workflow.action;

import com.telnovio.http.PermitAction;
import com.telnovio.workflow.model.TaskDao;
import com.telnovio.workflow.model.TaskVar;
import com.telnovio.workflow.model.WfTaskFormulaDao;
import com.kuaichuan.wf.trace.graphics.TaskBean;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SubmitTask extends PermitAction {

	@Override
	public void afterPermit(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		TaskDao taskDao = new TaskDao();
		TaskBean task = new TaskBean();
		taskDao.setConn(conn, stmt);
		
		String wfId = request.getParameter("wfid");
		task.setWfId(wfId);
		String aTask = request.getParameter("Task");
		task.setTask(aTask);
		String aLastTask = request.getParameter("LastTask");
		task.setLastTask(aLastTask);

		String aForkSel = request.getParameter("ForkSel");
		task.setForkSel(aForkSel);
		String aMsg = request.getParameter("Msg");
		task.setMsg(aMsg);
		String aNotes = request.getParameter("Notes");
		task.setNotes(aNotes);
		String aDicisionClass = request.getParameter("DicisionClass");
		task.setDicisionClass(aDicisionClass);
		String aDicisionType = request.getParameter("DicisionType");
		task.setDicisionType(aDicisionType);
		String aDicisionOperator = request.getParameter("DicisionOperator");
		task.setDicisionOperator(aDicisionOperator);
		String aDicisionValue = request.getParameter("DicisionValue");
		task.setDicisionValue(aDicisionValue);
		String aBussinesClass = request.getParameter("BussinesClass");
		task.setBussinesClass(aBussinesClass);
		String aHandleClass = request.getParameter("HandleClass");
		task.setHandleClass(aHandleClass);
		String aBussinesForm = request.getParameter("BussinesForm");
		task.setBussinesForm(aBussinesForm);
		String aJumpSel = request.getParameter("JumpSel");
		task.setJumpSel(aJumpSel);
		String aBackSel = request.getParameter("BackSel");
		task.setBackSel(aBackSel);

		String aEndSel = request.getParameter("EndSel");
		task.setEndSel(aEndSel);

		String aNewProcess = request.getParameter("NewProcess");
		task.setNewProcess(aNewProcess);

		String dtType = request.getParameter("DtType");
		task.setDtType(dtType);

		// TaskDt falls back to 0 when the parameter is missing or holds the text null, so
		// TaskDt=null gives 0; an empty string still reaches new Integer and throws.
		String taskDT = request.getParameter("TaskDt");
		if (taskDT == null) taskDT = "0";
		if (taskDT.equals("null")) taskDT = "0";
		task.setTaskDT(new Integer(taskDT));
		String id = request.getParameter("id");
		if (id == null)
			id = "";
		
		if (!id.equals("")) { // 若不为空，则为修改
			task.setId(id);
			taskDao.saveToDb(task);// 保存所修改的内容
			// Task variables are replaced, not merged: all rows for this task id are deleted, then
			// one row is inserted for each TaskVar value, reusing the same object.
			TaskVar taskVar = new TaskVar();
			taskVar.setConn(conn, stmt);
			taskVar.setId(new Integer(id));
			taskVar.delFromDb();

			// getParameterValues returns null when no TaskVar was sent, which leaves the task with
			// no variables after the delete.
			String tmp[] = request.getParameterValues("TaskVar");
			if (tmp != null) {
				for (int i = 0; i < tmp.length; i++) {
					taskVar.setTaskVar(tmp[i]);
					taskVar.insert();
				}
			}
			

			// Formula rows are cleared the same way before the numbered rows are inserted again.
			String sql = "delete from wftaskformula where taskid="+f(id);
			stmt.execute(sql);
			WfTaskFormulaDao wfTaskFormulaDao = new WfTaskFormulaDao();
			wfTaskFormulaDao.setConn(conn,stmt);
			// Count gives how many numbered formula rows to read; a missing or non-numeric value
			// sets it to 0, so the loop never runs.
			Integer count = null;
			try {
				 count = new Integer(request.getParameter("Count"));
			}catch(Exception ex) {
				count =0;
			}
			// Rows are numbered from 1 to Count: with Count=3 the loop reads param1, param2 and
			// param3, plus the matching type, operator, paramValue and link fields.
			for (Integer i = 1; i <= count; i++) {
				wfTaskFormulaDao.setTaskId(id);

				String value = request.getParameter("param" + new Integer(i).toString());
				// A row without its param field is skipped, so gaps are allowed: with Count=3,
				// sending only param1 and param3 inserts two rows.
				if (value == null) continue;
				wfTaskFormulaDao.setParam(value);
				
				value = request.getParameter("type" + new Integer(i).toString());
				wfTaskFormulaDao.setType(value);
				value = request.getParameter("operator" + new Integer(i).toString());
				wfTaskFormulaDao.setOperator(value);
				value = request.getParameter("paramValue" + new Integer(i).toString());
				wfTaskFormulaDao.setParamValue(value);
				
				value = request.getParameter("link" + new Integer(i).toString());
				wfTaskFormulaDao.setLink(value);
				// The same DAO is reused for every row, so each insert takes the values set in
				// this pass, and setTaskId is repeated every time.
				wfTaskFormulaDao.insertIntoDb();
			}
	

		} else {// 若id为空则为新建
			// A new task gets only its TaskBean inserted; any TaskVar or formula fields sent with
			// it are not stored.
			taskDao.insertIntoDb(task);
		}

		// The commit covers the task save and the deletes and inserts above, since all of them use
		// the shared connection.
		conn.commit();
		// For a new task, getId returns whatever insertIntoDb set on the bean.
		callURI("EditTask.do?id="+task.getId(),request,response)  ;

	}

}

/*
 * Stores and fetches workflow task definitions as TaskBean objects in T_WORKFLOW_TASK, plus three
 * lookups of related form, variable and formula data. Unlike ForwardDao it keeps no row state:
 * each method takes or returns a TaskBean and uses the connection and statement from
 * JdbcDaoSupport. insertIntoDb assigns the key as the current maximum plus one and writes the
 * bean's x and y. saveToDb updates the row by key and leaves the stored x and y as they are.
 * Failures in the load, insert and save methods reach callers as WorkflowException code "2004".
 */
package com.telnovio.workflow.model;

import com.telnovio.jdbc.JdbcDaoSupport;
import com.telnovio.workflow.exception.WorkflowException;
import com.kuaichuan.wf.trace.graphics.TaskBean;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class TaskDao extends JdbcDaoSupport {

	/**
	 * Highest key in use; insertIntoDb stores it plus one as the new bean's id.
	 */
	private static final String LOAD_MAX = "SELECT max(UniversalID) FROM T_WORKFLOW_TASK";
	private static final String LOAD = "SELECT * FROM T_WORKFLOW_TASK WHERE UniversalID=?";
	/**
	 * Twenty-two placeholders, bound in this column order by insertIntoDb.
	 */
	private static final String INSERT = "INSERT INTO T_WORKFLOW_TASK(UniversalID,Workflow,Task,LastTask,ForkSel,Msg,Notes,"
			+ "DicisionClass,DicisionType,DicisionOperator,DicisionValue,BussinesClass,handleclass,BussinesForm,JumpSel,BackSel,EndSel,"
			+ "NewProcess,dttype,taskdt,x,y)VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	/**
	 * Omits x and y, so saveToDb never changes a task's stored coordinates.
	 */
	private static final String SAVE = "UPDATE T_WORKFLOW_TASK SET Workflow=?,Task=?,LastTask=?,ForkSel=?,Msg=?,"
			+ "Notes=?,DicisionClass=?,DicisionType=?,DicisionOperator=?,DicisionValue=?,BussinesClass=?,handleclass=?,"
			+ "BussinesForm=?,JumpSel=?,BackSel=?,EndSel=?,NewProcess=?,dttype=?,taskdt=? WHERE UniversalID=?";

	/**
	 * 根据id从数据库获得相应的TaskBean信息
	 */
	public TaskBean loadFromDb(int id) throws Exception {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			pstmt = getConn().prepareStatement(LOAD);
			pstmt.setInt(1, id);
			rs = pstmt.executeQuery();
			// Only the first matching row is mapped, and x and y are not read from it.
			if (rs.next()) {
				TaskBean taskBean = new TaskBean();
				// The numeric UniversalID is read as text because TaskBean keeps its id as a
				// String.
				taskBean.setId(rs.getString("UniversalID"));
				taskBean.setWfId(rs.getString("Workflow"));
				taskBean.setTask(rs.getString("Task"));
				taskBean.setLastTask(rs.getString("LastTask"));
				taskBean.setForkSel(rs.getString("ForkSel"));
				taskBean.setMsg(rs.getString("Msg"));
				taskBean.setNotes(rs.getString("Notes"));
				taskBean.setDicisionClass(rs.getString("DicisionClass"));
				taskBean.setDicisionType(rs.getString("DicisionType"));
				taskBean.setDicisionOperator(rs.getString("DicisionOperator"));
				taskBean.setDicisionValue(rs.getString("DicisionValue"));
				taskBean.setBussinesClass(rs.getString("BussinesClass"));
				taskBean.setHandleClass(rs.getString("HandleClass"));
				taskBean.setBussinesForm(rs.getString("BussinesForm"));
				taskBean.setJumpSel(rs.getString("JumpSel"));
				taskBean.setBackSel(rs.getString("BackSel"));
				taskBean.setEndSel(rs.getString("EndSel"));
				taskBean.setNewProcess(rs.getString("NewProcess"));
				taskBean.setDtType(rs.getString("dtType"));
				// taskDt is read as an int, matching the setInt used by insert and save.
				taskBean.setTaskDT(rs.getInt("taskDt"));
				return taskBean;
			} else {
				throw new WorkflowException("2004");
			}
		} catch (Exception e) {
			// A missing row throws inside the try and is caught here too, so callers see code
			// "2004" for both a bad id and a database error.
			e.printStackTrace();
			throw new WorkflowException("2004");
		} finally {
			// Closes rs, then pstmt; a close failure is rethrown and takes the place of the "2004"
			// exception.
			try {
				if (rs != null)
					rs.close();
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
			try {
				if (pstmt != null)
					pstmt.close();
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * 向数据库中插入TaskBean信息
	 */
	public void insertIntoDb(TaskBean taskBean) throws Exception {
		PreparedStatement pstmt = null;
		try {
			// rs is not declared in this method; it is the same reference close(rs, pstmt)
			// receives in finally.
			rs = getStmt().executeQuery(LOAD_MAX);
			// Empty table: max() gives NULL, read as 0, so the first task gets id "1"; after 7 the
			// next is "8". The new key is written into the caller's bean.
			if (rs.next())
				taskBean.setId("" + (rs.getInt(1) + 1));
			rs.close();
			pstmt = getConn().prepareStatement(INSERT);
			// The key bound here is the one just derived, so any id the caller had set on the bean
			// is replaced.
			pstmt.setString(1, taskBean.getId());
			pstmt.setString(2, taskBean.getWfId());
			pstmt.setString(3, taskBean.getTask());
			pstmt.setString(4, taskBean.getLastTask());
			pstmt.setString(5, taskBean.getForkSel());
			pstmt.setString(6, taskBean.getMsg());
			pstmt.setString(7, taskBean.getNotes());
			pstmt.setString(8, taskBean.getDicisionClass());
			pstmt.setString(9, taskBean.getDicisionType());
			pstmt.setString(10, taskBean.getDicisionOperator());
			pstmt.setString(11, taskBean.getDicisionValue());
			pstmt.setString(12, taskBean.getBussinesClass());
			pstmt.setString(13, taskBean.getHandleClass());
			pstmt.setString(14, taskBean.getBussinesForm());
			pstmt.setString(15, taskBean.getJumpSel());
			pstmt.setString(16, taskBean.getBackSel());
			pstmt.setString(17, taskBean.getEndSel());
			pstmt.setString(18, taskBean.getNewProcess());
			pstmt.setString(19, taskBean.getDtType());
			pstmt.setInt(20, taskBean.getTaskDT());
			pstmt.setInt(21, taskBean.getX());
			pstmt.setInt(22, taskBean.getY());
			pstmt.executeUpdate();
		} catch (SQLException e) {
			// Only SQLException becomes "2004"; other exceptions propagate unchanged.
			e.printStackTrace();
			throw new WorkflowException("2004");
		} finally {
			close(rs, pstmt);
		}
	}

	/**
	 * 向数据库中更新TaskBean信息
	 */
	public void saveToDb(TaskBean taskBean) throws Exception {
		PreparedStatement pstmt = null;
		try {
			pstmt = getConn().prepareStatement(SAVE);
			// Nineteen data values fill the SET list, then i reaches 20 for the UniversalID in the
			// WHERE clause.
			int i = 1;
			pstmt.setString(i++, taskBean.getWfId());
			pstmt.setString(i++, taskBean.getTask());
			pstmt.setString(i++, taskBean.getLastTask());
			pstmt.setString(i++, taskBean.getForkSel());
			pstmt.setString(i++, taskBean.getMsg());
			pstmt.setString(i++, taskBean.getNotes());
			pstmt.setString(i++, taskBean.getDicisionClass());
			pstmt.setString(i++, taskBean.getDicisionType());
			pstmt.setString(i++, taskBean.getDicisionOperator());
			pstmt.setString(i++, taskBean.getDicisionValue());
			pstmt.setString(i++, taskBean.getBussinesClass());
			pstmt.setString(i++, taskBean.getHandleClass());
			pstmt.setString(i++, taskBean.getBussinesForm());
			pstmt.setString(i++, taskBean.getJumpSel());
			pstmt.setString(i++, taskBean.getBackSel());
			pstmt.setString(i++, taskBean.getEndSel());
			pstmt.setString(i++, taskBean.getNewProcess());
			pstmt.setString(i++, taskBean.getDtType());
			pstmt.setInt(i++, taskBean.getTaskDT());
			pstmt.setString(i++, taskBean.getId());
			// The update count is ignored, so a bean whose id matches no row is left unsaved
			// without an error.
			pstmt.executeUpdate();
		} catch (Exception e) {
			e.printStackTrace();
			throw new WorkflowException("2004");
		} finally {
			try {
				pstmt.close();
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Builds the query by appending f(wfFormId) to the SQL text and returns whatever list yields
	 * for it: the name and title columns of t_wfformitem rows with that wfformid.
	 */
	public String[][] pdfVars(String wfFormId) throws SQLException, Exception {
		String sql = new StringBuilder(
				"SELECT name,title FROM t_wfformitem where wfformid=").append(
				f(wfFormId)).toString();

		return list(sql);
	}

	/**
	 * Same pattern for the taskvar column of T_WORKFLOW_TASK_VAR rows whose id matches.
	 */
	public String[][] taskDaosavedPdfVars(String id) throws Exception {
		String sql = new StringBuilder(
				"SELECT taskvar FROM T_WORKFLOW_TASK_VAR where id=").append(
				f(id)).toString();

		return list(sql);
	}

	/**
	 * Same pattern for the six formula columns of wftaskformula rows whose taskid matches.
	 */
	public String[][] formulas(String id) throws SQLException, Exception {
		String sql = new StringBuilder(
				"select Universalid,type,param,operator,paramValue,link from  wftaskformula where taskid= ")
				.append(f(id)).toString();
		return list(sql);
	}
}

/*
 * Maps a single WFFORWARD row onto this object's fields and moves it to and from the database
 * through the inherited connection. The id field drives every method. loadFromDb reads the row
 * whose UniversalID equals id and overwrites all fields. saveToDb writes the fields back to that
 * row. insertIntoDb first replaces id with the table's maximum plus one and then inserts. Callers
 * set id, or the data fields, through the setters before calling the method that uses them, and
 * any failure reaches them as WorkflowException with code "2004".
 */
package com.telnovio.workflow.model;

import com.telnovio.jdbc.JdbcDaoSupport;
import com.telnovio.workflow.exception.WorkflowException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ForwardDao extends JdbcDaoSupport {

	/**
	 * Gives the highest key in use; insertIntoDb adds one to it to pick the next key.
	 */
	private static final String LOAD_MAX = "SELECT max(UniversalID) FROM WFFORWARD";
	private static final String LOAD = "SELECT * FROM WFFORWARD WHERE UniversalID=?";
	private static final String INSERT = "INSERT INTO WFFORWARD(UniversalID,Task,NextTask,TaskRole,TaskRoleOwner,TaskGroup,UserSel,DicisionResult)"
			+ " VALUES(?,?,?,?,?,?,?,?)";
	private static final String SAVE = "UPDATE WFFORWARD SET Task=?,NextTask=?,TaskRole=?,TaskRoleOwner=?,TaskGroup=?,UserSel=?,DicisionResult=? WHERE UniversalID=?";

	/**
	 * Row key UniversalID: read by loadFromDb and saveToDb, overwritten by insertIntoDb.
	 */
	private int id;
	private String task;
	private String nextTask;
	private String userSel;
	private String taskRole;
	private String taskRoleOwner;
	private String taskGroup;
	private String dicisionResult;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTask() {
		return task;
	}

	public void setTask(String task) {
		this.task = task;
	}

	public String getNextTask() {
		return nextTask;
	}

	public void setNextTask(String nextTask) {
		this.nextTask = nextTask;
	}

	public String getTaskRole() {
		return taskRole;
	}

	public void setTaskRole(String taskRole) {
		this.taskRole = taskRole;
	}

	public String getTaskGroup() {
		return taskGroup;
	}

	public void setTaskGroup(String taskGroup) {
		this.taskGroup = taskGroup;
	}

	public String getUserSel() {
		return userSel;
	}

	public void setUserSel(String userSel) {
		this.userSel = userSel;
	}

	public String getTaskRoleOwner() {
		return taskRoleOwner;
	}

	public void setTaskRoleOwner(String taskRoleOwner) {
		this.taskRoleOwner = taskRoleOwner;
	}

	public String getDicisionResult() {
		return dicisionResult;
	}

	public void setDicisionResult(String dicisionResult) {
		this.dicisionResult = dicisionResult;
	}

	/**
	 * 根据id从数据库获得相应的forward信息
	 */
	public void loadFromDb() throws Exception {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			pstmt = conn.prepareStatement(LOAD);
			pstmt.setInt(1, this.id);
			rs = pstmt.executeQuery();
			// Only the first matching row is read; an unknown id takes the else branch.
			if (rs.next()) {
				this.id = rs.getInt("UniversalID");
				this.task = rs.getString("Task");
				this.nextTask = rs.getString("NextTask");
				this.taskRole = rs.getString("TaskRole");
				this.taskRoleOwner = rs.getString("TaskRoleOwner");
				this.taskGroup = rs.getString("TaskGroup");
				this.userSel = rs.getString("UserSel");
				this.dicisionResult = rs.getString("DicisionResult");
			} else {
				throw new WorkflowException("2004");
			}
		} catch (Exception e) {
			// Both a missing row and any SQL error land here, including the WorkflowException
			// thrown just above, so callers always get code "2004" without the cause.
			e.printStackTrace();
			throw new WorkflowException("2004");
		} finally {
			// Closing runs after the return or throw; if a close fails, its exception is rethrown
			// and replaces the "2004" exception in flight.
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
	 * 向数据库中插入forward信息，id取当前最大值加一
	 */
	public void insertIntoDb() throws Exception {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			// On an empty table max() yields SQL NULL, which getInt reads as 0, so the first key
			// is 1; with 41 as the current maximum the new row gets 42.
			rs = stmt.executeQuery(LOAD_MAX);
			if (rs.next())
				id = rs.getInt(1) + 1;
			// The result set from the shared statement is closed before the insert statement is
			// prepared.
			rs.close();

			// 向数据库中插入该forward信息
			pstmt = conn.prepareStatement(INSERT);
			pstmt.setInt(1, id);
			pstmt.setString(2, task);
			pstmt.setString(3, nextTask);
			pstmt.setString(4, taskRole);
			pstmt.setString(5, taskRoleOwner);
			pstmt.setString(6, taskGroup);
			pstmt.setString(7, userSel);
			pstmt.setString(8, dicisionResult);
			pstmt.executeUpdate();
		} catch (SQLException e) {
			// Only SQLException is turned into "2004"; other exceptions leave the method
			// unchanged.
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
	 * 向数据库中更新forward信息
	 */
	public void saveToDb() throws Exception {
		PreparedStatement pstmt = null;
		try {
			pstmt = conn.prepareStatement(SAVE);
			// The counter binds the seven data columns in SAVE order and ends at 8, the
			// UniversalID in the WHERE clause.
			int i = 1;
			pstmt.setString(i++, task);
			pstmt.setString(i++, nextTask);
			pstmt.setString(i++, taskRole);
			pstmt.setString(i++, taskRoleOwner);
			pstmt.setString(i++, taskGroup);
			pstmt.setString(i++, userSel);
			pstmt.setString(i++, dicisionResult);
			pstmt.setInt(i++, id);
			// The update count is not checked, so an id with no row changes nothing and raises no
			// error.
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
}

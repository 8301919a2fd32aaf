/*
 * Writes and deletes one T_WORKFLOW_TASK_VAR row, keyed by an integer id and carrying a taskvar
 * text, over a JDBC connection the caller supplies. setConn must be called before insert or
 * delFromDb. Each of those methods prepares, runs and closes its own statement, while the
 * connection stays with the caller.
 */
package com.telnovio.workflow.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

public class TaskVar {
	private final static String INSERT_DATA = "INSERT INTO T_WORKFLOW_TASK_VAR(id,taskvar)  VALUES(?,?)";
	private final static String DELETE_DATA = "DELETE FROM T_WORKFLOW_TASK_VAR WHERE id=?";
	private int id;
	private String taskVar;
	/** 数据库连接 */
	private Connection conn;
	private Statement stmt;

	/**
	 * Stores the caller's objects as given; nothing here opens or closes them.
	 */
	public void setConn(Connection c, Statement s) {
		conn = c;
		stmt = s;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Removes the rows whose id equals the id field; no row count is checked, so an unknown id
	 * passes silently.
	 */
	public void delFromDb() throws Exception {
		PreparedStatement pstmt = null;
		try {
			String query = DELETE_DATA;
			pstmt = conn.prepareStatement(query);
			pstmt.setInt(1, id);
			pstmt.execute();
		} catch (SQLException sqle) {
			throw sqle;
		} finally {
			try {
				pstmt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Inserts the current id and taskVar as a new row; a SQL error is printed and then rethrown
	 * unchanged to the caller.
	 */
	public void insert() throws Exception {
		PreparedStatement pstmt = null;
		try {
			String cmdStr = INSERT_DATA;

			pstmt = conn.prepareStatement(cmdStr);
			pstmt.setInt(1, id);
			pstmt.setString(2, taskVar);

			pstmt.executeUpdate();
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			throw sqle;
		} finally {
			try {
				pstmt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public String getTaskVar() {
		return taskVar;
	}

	public void setTaskVar(String taskVar) {
		this.taskVar = taskVar;
	}

}

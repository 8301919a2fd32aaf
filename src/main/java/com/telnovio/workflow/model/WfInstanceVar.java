/*
 * Represents one row of T_WFINSTANCEVAR, a named variable value attached to an instance id, and
 * reads or writes it through a JDBC Connection that the caller supplies. setConn must be called
 * before loadFromDb, saveToDb or insertIntoDb, since each prepares its statement on that
 * connection. insertIntoDb assigns a fresh id from BpmIDGenerator, while loadFromDb and saveToDb
 * find the row by the id field.
 */
package com.telnovio.workflow.model;

import com.telnovio.workflow.impl.BpmIDGenerator;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class WfInstanceVar {
	private static final String LOAD_MAX = "SELECT max(Universalid) FROM T_WFINSTANCEVAR";
	private static final String LOAD_DATA_BY_ID = "SELECT * FROM T_WFINSTANCEVAR WHERE Universalid=?";
	private static final String INSERT_DATA = "INSERT INTO  T_WFINSTANCEVAR(Universalid,instanceid,varname,varvalue) values(?,?,?,?)";
	private static final String SAVE_DATA = "UPDATE   T_WFINSTANCEVAR SET instanceid=?,varname=?,varvalue=? WHERE  Universalid=?";
	private String instanceid;
	private String varname;
	private String varvalue;
	private String id;
	private Connection conn;
	private Statement stmt;

	public String getInstanceid() {
		return instanceid;
	}

	public void setInstanceid(String instanceid) {
		this.instanceid = instanceid;
	}

	public String getVarname() {
		return varname;
	}

	public void setVarname(String varname) {
		this.varname = varname;
	}

	public String getVarvalue() {
		return varvalue;
	}

	public void setVarvalue(String varvalue) {
		this.varvalue = varvalue;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Only stores the references. The class closes just the PreparedStatements it creates, so
	 * closing the connection is left to the caller.
	 */
	public void setConn(Connection connection, Statement statement) {
		conn = connection;
		stmt = statement;
	}

	/**
	 * Returns true and overwrites all four fields when a row matches id. Otherwise it returns
	 * false and leaves the fields as they were. Closing the statement also closes its result set,
	 * under JDBC rules.
	 */
	public boolean loadFromDb() throws Exception {
		PreparedStatement pstmt = null;
		try {
			String query;
			ResultSet rs;
			query = LOAD_DATA_BY_ID;
			pstmt = conn.prepareStatement(query);
			pstmt.setString(1, id);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				instanceid = rs.getString("instanceid");
				varname = rs.getString("varname");
				varvalue = rs.getString("varvalue");
				id = rs.getString("Universalid");
				return true;
			}
			return false;
		} catch (Exception ex) {
			throw ex;
		} finally {
			try {
				pstmt.close();
			} catch (Exception e3) {
				e3.printStackTrace();
				throw e3;
			}
		}
	}

	/**
	 * Rewrites instanceid, varname and varvalue of the row whose key equals id. An id with no row
	 * changes nothing and raises no error.
	 */
	public void saveToDb() throws Exception {
		PreparedStatement pstmt = null;
		try {
			pstmt = conn.prepareStatement(SAVE_DATA);
			pstmt.setString(1, instanceid);
			pstmt.setString(2, varname);
			pstmt.setString(3, varvalue);
			pstmt.setString(4, id);
			pstmt.executeUpdate();
		} catch (SQLException ex) {
			throw ex;
		} finally {
			try {
				pstmt.close();
			} catch (Exception e3) {
				e3.printStackTrace();
				throw e3;
			}
		}
	}

	public void insertIntoDb() throws Exception {
		PreparedStatement pstmt = null;
		try {
			// Any id set earlier is replaced, so after this call getId returns the key of the new
			// row, which saveToDb can then target.
			id = BpmIDGenerator.getID();
			pstmt = conn.prepareStatement(INSERT_DATA);
			pstmt.setString(1, id);
			pstmt.setString(2, instanceid);
			pstmt.setString(3, varname);
			pstmt.setString(4, varvalue);
			pstmt.executeUpdate();
		} catch (SQLException ex) {
			throw ex;
		} finally {
			try {
				pstmt.close();
			} catch (Exception e3) {
				e3.printStackTrace();
				throw e3;
			}
		}
	}
}

/*
 * Loads, adds and updates workflow definitions in T_WORKFLOW_APP and changes their status, mapping
 * rows to and from Wf objects. It uses the connection and statement inherited from JdbcDaoSupport.
 * Lookups by numeric id or by workflow name throw WorkflowException 1012 when no row matches, and
 * each method also turns SQL errors into that same code. Callers therefore cannot tell a missing
 * row from a failed query. add assigns the next id itself from the current maximum before
 * inserting.
 */
package com.telnovio.workflow.model;

import com.telnovio.jdbc.JdbcDaoSupport;
import com.telnovio.workflow.exception.WorkflowException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 流程模块dao
 * 
 * 
 */
public class WfDao extends JdbcDaoSupport {
	private final static String LOAD_MAX = "SELECT max(UniversalID) FROM T_WORKFLOW_APP";
	private final static String LOAD_BY_ID = "SELECT * FROM T_WORKFLOW_APP WHERE UniversalID=?";
	private final static String ADD = "INSERT INTO T_WORKFLOW_APP(UniversalID,Workflow,FirstTask,Role,Item1,ViewAppId,status,filename) VALUES(?,?,?,?,?,?,?,?)";
	private final static String MODIFY = "UPDATE T_WORKFLOW_APP SET Workflow=?,FirstTask=?,Role=?,Item1=?,ViewAppId=?,filename=? WHERE UniversalID=?";
	private final static String LOAD_BY_WORKFLOW = "SELECT * FROM T_WORKFLOW_APP WHERE Workflow=?";
	private final static String SAVE_STATUS = "UPDATE T_WORKFLOW_APP SET status=? WHERE UniversalID=?";

	/**
	 * 取得一个流程
	 * 
	 * @param id
	 *            流程ID
	 */
	public Wf load(String id) throws Exception {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Wf wf = new Wf();

		try {
			pstmt = conn.prepareStatement(LOAD_BY_ID);
			// A non-numeric id throws NumberFormatException here; it is not a SQLException, so it
			// leaves the method unchanged instead of becoming 1012.
			pstmt.setInt(1, new Integer(id).intValue());
			rs = pstmt.executeQuery();

			// Only the first matching row is read; an absent id raises WorkflowException 1012
			// rather than returning an empty Wf.
			if (!rs.next()) {
				throw new WorkflowException("1012");
			} else {
				wf.setId(rs.getInt("UniversalID"));
				wf.setWorkflowName(rs.getString("Workflow"));
				wf.setFirstTask(rs.getString("FirstTask"));
				wf.setRole(rs.getString("Role"));
				wf.setItem1(rs.getString("Item1"));
				wf.setWfFormId(rs.getString("ViewAppId"));
				wf.setStatus(rs.getString("status"));
				wf.setFileName(rs.getString("fileName"));
			}
		} catch (SQLException sqle) {
			throw new WorkflowException("1012");
		} finally {
			
				// The result set is closed before its statement; a close failure is rethrown and
				// replaces any exception already leaving the method.
				try {
					if (rs != null)
						rs.close();
				} catch (Exception e) {
					throw e; 
				}
				try {
					if (pstmt != null)
						pstmt.close();
				} catch (Exception e) {
					throw e; 
				}
		
		}
		return wf;
	}

	/**
	 * 增加一个流程
	 * 
	 * @param wf
	 *            流程
	 */
	public void add(Wf wf) throws Exception {
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			// The new id is the current maximum UniversalID plus one: with ids 3, 7 and 9 stored,
			// the new workflow gets 10. On an empty table max gives SQL NULL, getInt reads it as
			// 0, and the first id is 1.
			rs = this.stmt.executeQuery(LOAD_MAX);
			if (rs.next()) {
				wf.setId(rs.getInt(1) + 1);
			}
			rs.close();
			pstmt = conn.prepareStatement(ADD);

			pstmt.setInt(1, wf.getId());
			pstmt.setString(2, wf.getWorkflowName());
			pstmt.setString(3, wf.getFirstTask());
			pstmt.setString(4, wf.getRole());
			pstmt.setString(5, wf.getItem1());
			pstmt.setString(6, wf.getWfFormId());
			// New workflows always start with status 1; modify leaves status untouched, so it
			// changes only through saveStatus.
			pstmt.setString(7, "1");
			pstmt.setString(8, wf.getFileName());

			pstmt.executeUpdate();
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			throw new WorkflowException("1012");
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
	 * 更新一个流程
	 * 
	 * @param wf
	 *            流程对象
	 */
	public void modify(Wf wf) throws Exception {
		PreparedStatement pstmt = null;

		try {
			// Every column except status is overwritten from wf and matched on wf.getId(); an id
			// with no row updates nothing and raises no error.
			pstmt = conn.prepareStatement(MODIFY);

			pstmt.setString(1, wf.getWorkflowName());
			pstmt.setString(2, wf.getFirstTask());
			pstmt.setString(3, wf.getRole());
			pstmt.setString(4, wf.getItem1());
			pstmt.setString(5, wf.getWfFormId());
			pstmt.setString(6, wf.getFileName());
			pstmt.setInt(7, wf.getId());

			pstmt.executeUpdate();
		} catch (SQLException e) {
			throw new WorkflowException("1012");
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
	 * 流程激活或关闭
	 * 
	 * @param id
	 *            流程id
	 */
	public void saveStatus(String status, String id) throws Exception {
		PreparedStatement pstmt = null;

		try {
			// status is stored exactly as given; add writes 1 for new workflows, and WfDefineDAO
			// loads only rows with status 0.
			pstmt = conn.prepareStatement(SAVE_STATUS);

			pstmt.setString(1, status);
			// A non-numeric id throws NumberFormatException, which passes out without being turned
			// into 1012.
			pstmt.setInt(2, new Integer(id).intValue());

			pstmt.executeUpdate();
		} catch (SQLException e) {
			throw new WorkflowException("1012");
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
	 * Looks up by the Workflow name column; if several rows share a name, only the first one
	 * returned is mapped.
	 */
	public Wf LoadFromDbByWorkflow(String workflowName) throws Exception {
		PreparedStatement pstmt = null;
		Wf wf = new Wf();

		try {
			pstmt = conn.prepareStatement(LOAD_BY_WORKFLOW);

			pstmt.setString(1, workflowName);
			ResultSet rs = pstmt.executeQuery();

			if (!rs.next()) {
				throw new WorkflowException("1012");
			} else {
				wf.setId(rs.getInt("UniversalID"));
				wf.setWorkflowName(rs.getString("Workflow"));
				wf.setFirstTask(rs.getString("FirstTask"));
				wf.setRole(rs.getString("Role"));
				wf.setItem1(rs.getString("Item1"));
				wf.setWfFormId(rs.getString("ViewAppId"));
				wf.setStatus(rs.getString("status"));
				wf.setFileName(rs.getString("fileName"));
			}
		} catch (SQLException e) {
			throw new WorkflowException("1012");
		} finally {
			try {
				pstmt.close();
			} catch (Exception e) {
				e.printStackTrace();
				throw e; 
			}
		}
		return wf;
	}

}

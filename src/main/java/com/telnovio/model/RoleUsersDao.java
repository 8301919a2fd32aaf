/*
 * Returns, as one comma-separated string, the names of users holding the role whose id is in the
 * id field, optionally limited to members of a group. Queries run on the conn inherited from
 * JdbcDaoSupport, set up by init in the constructor; an SQLException there is only printed, so the
 * object is still built. Every lookup funnels into joinUserNames, which binds string parameters
 * and joins the first column.
 */
package com.telnovio.model;

import com.telnovio.jdbc.JdbcDaoSupport;
import com.telnovio.workflow.exception.WorkflowException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class RoleUsersDao extends JdbcDaoSupport {
	private String groupId;
	private String id;

	public RoleUsersDao() {
		try {
			super.init();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public String getGroupId() {
		return this.groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Parameters bind as strings in the order given; rows a, b and c give "a,b,c", and no rows
	 * give an empty string.
	 */
	private String joinUserNames(String sql, String... params)
			throws SQLException {
		PreparedStatement pstmt = this.conn.prepareStatement(sql);
		try {
			for (int i = 0; i < params.length; i++) {
				pstmt.setString(i + 1, params[i]);
			}
			ResultSet rs = pstmt.executeQuery();
			String ret = "";
			try {
				while (rs.next()) {
					String value = rs.getString(1);
					if (ret.equals(""))
						ret = value;
					else {
						ret = new StringBuilder(String.valueOf(ret))
								.append(",").append(value).toString();
					}
				}
			} finally {
				// Nested finally blocks close the result and then the statement even when reading
				// fails.
				rs.close();
			}
			return ret;
		} finally {
			pstmt.close();
		}
	}

	public String getRoleUsers() throws Exception {
		String sql = "SELECT A.USER_NAME FROM T_USER A WHERE  A.universalid IN(SELECT USER_ID FROM T_USER_X_ROLE WHERE ROLE_ID=?)";
		return joinUserNames(sql, getId());
	}

	/**
	 * Finds the user's group from the first t_groupxuser row, loads that Group and filters the
	 * role's users by membership in the group's ancestor; a user with no group row ends in a
	 * WorkflowException.
	 */
	public String getRoleAndSuperGroupUsers(String userName) throws Exception {
		String sql = "select groupid from t_groupxuser where username=?";
		PreparedStatement pstmt = this.conn.prepareStatement(sql);
		pstmt.setString(1, userName);
		ResultSet rs = pstmt.executeQuery();
		if (rs.next()) {
			int id = rs.getInt("groupid");

			Group group = new Group();
			group.setConn(this.conn, this.stmt);
			group.setId(id);
			group.loadFromDb();
			String superId = group.getAncestorID();
			rs.close();
			pstmt.close();

			sql = "SELECT A.USER_NAME FROM T_USER A WHERE  A.universalid IN(SELECT USER_ID FROM T_USER_X_ROLE WHERE ROLE_ID=?)"
					+ " and  A.USER_NAME IN"
					+ "(SELECT userName from T_GROUPXUSER where  groupID=?)";
			return joinUserNames(sql, getId(), superId);
		}
		throw new WorkflowException("4002");
	}

	public String getRoleAndGroupUsers(String userName) throws Exception {
		String sql = "select groupid from t_groupxuser where username=?";
		PreparedStatement pstmt = this.conn.prepareStatement(sql);
		pstmt.setString(1, userName);
		ResultSet rs = pstmt.executeQuery();
		if (rs.next()) {
			int id = rs.getInt("groupid");
			Group group = new Group();
			group.setConn(this.conn, this.stmt);
			group.setId(id);
			group.loadFromDb();
			// The group id becomes a string because joinUserNames binds every parameter with
			// setString.
			String groupId = new Integer(group.getId()).toString();
			rs.close();
			pstmt.close();

			sql = "SELECT A.USER_NAME FROM T_USER A WHERE  A.universalid IN(SELECT USER_ID FROM T_USER_X_ROLE WHERE ROLE_ID=?)"
					+ " and  A.USER_NAME IN"
					+ "(SELECT userName from T_GROUPXUSER where  groupID=?)";
			return joinUserNames(sql, getId(), groupId);
		}
		throw new WorkflowException("4002");
	}

	/**
	 * Uses the groupId field, so setGroupId and setId must be called first.
	 */
	public String getRoleGroupUsers() throws Exception {
		String sql = "SELECT A.USER_NAME FROM T_USER A WHERE  A.universalid IN(SELECT USER_ID FROM T_USER_X_ROLE WHERE ROLE_ID=?)"
				+ " and  A.USER_NAME IN"
				+ "(SELECT userName from T_GROUPXUSER where  groupID=?)";
		return joinUserNames(sql, getId(), this.groupId);
	}
}

/*
 * Deletes a group and its user memberships, but only when no other group names it as ancestor.
 * Otherwise it returns to the group's edit page with an error message. Both deletes share one
 * commit.
 */
package com.telnovio.base.user.action;

import com.telnovio.http.PermitAction;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DelGroup extends PermitAction
{
	public DelGroup()
	{
	}

	public void afterPermit(HttpServletRequest req, HttpServletResponse res)
			throws Exception
	{
		res.setContentType("text/html; charset=gb2312");

		String id = req.getParameter("id");
		boolean hasChildren;
		// Only the existence of a first row matters: rs.next() is true when at least one child
		// group exists.
		PreparedStatement ps = conn
				.prepareStatement("select  universalid from t_group where ANCESTORID=?");
		try
		{
			ps.setString(1, id);
			ResultSet rs = ps.executeQuery();
			try
			{
				hasChildren = rs.next();
			} finally
			{
				rs.close();
			}
		} finally
		{
			ps.close();
		}
		if (!hasChildren)
		{
			// The group row is deleted first, then its memberships. If either statement throws,
			// the commit is never reached.
			executeWithId("delete from t_group where Universalid=?", id);
			executeWithId("delete from t_groupxuser where GROUPID =?", id);
			conn.commit();
			callURI("/content/dlgsucess.jsp", req, res);
			return;
		} else
		{
			// The message tells the user to delete the child groups first.
			req.setAttribute("responseMsg", "删除失败,请先删除子项");
			callURI("EditGroup.do?id=" + id, req, res);
			return;
		}
	}

	/**
	 * Runs one statement with id bound to its only placeholder, closing the statement even when
	 * execution fails.
	 */
	private void executeWithId(String sql, String id) throws SQLException
	{
		PreparedStatement ps = conn.prepareStatement(sql);
		try
		{
			ps.setString(1, id);
			ps.execute();
		} finally
		{
			ps.close();
		}
	}
}

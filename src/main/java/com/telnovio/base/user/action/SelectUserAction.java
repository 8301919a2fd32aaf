/*
 * Prepares the dialog for assigning actions to a user. It loads the action titles already saved
 * for the user and all configured actions grouped by application type, then forwards to the
 * selection page. queryList runs each one-parameter query and returns every row as strings.
 */
package com.telnovio.base.user.action;

import com.telnovio.http.PermitAction;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SelectUserAction extends PermitAction
{
	public SelectUserAction()
	{
	}

	public void afterPermit(HttpServletRequest request,
			HttpServletResponse response) throws Exception
	{
		response.setContentType("text/html; charset=gb2312");
		try
		{
			String ids = request.getParameter("ids");
			// Appending ';' means indexOf always finds a match, so only the first id is used:
			// "u1;u2" and "u1" both give "u1". A missing parameter becomes "null;" and yields
			// "null".
			ids = ids + ";";
			String id = ids.substring(0, ids.indexOf(";"));
			String sql = "SELECT ActionTitle FROM T_USER_ACTION where id=?";
			String savedActions[][] = queryList(sql, id);
			request.setAttribute("savedActions", savedActions);

			sql = "SELECT apptype FROM T_ActionConfig  group by apptype ";
			String menus[][] = getDataList(sql);
			HashMap hashMap = new HashMap();
			for (int i = 0; i < menus.length; i++)
			{

				sql = "SELECT ACTIONTITLE,ActionName,ActionClass FROM T_ActionConfig where APPTYPE=?";
				String actions[][] = queryList(sql, menus[i][0]);
				// Types with no actions are left out. Keys are apptype values, and each value
				// holds rows of title, name and class.
				if (actions.length > 0)
				{
					hashMap.put(menus[i][0], actions);
				}

			}

			request.setAttribute("hashMap", hashMap);

			request.setAttribute("id", id);
			callURI("/oauser/DlgSelectUserAction.jsp", request, response);
		} catch (Exception e)
		{
			throw e;
		}
	}

	/**
	 * Binds param to the single placeholder and closes the result set and statement even on
	 * failure. Null columns become empty strings, and a query with no rows yields an empty array.
	 */
	private String[][] queryList(String sql, String param) throws SQLException
	{
		PreparedStatement ps = conn.prepareStatement(sql);
		try
		{
			ps.setString(1, param);
			ResultSet rs = ps.executeQuery();
			try
			{
				int cols = rs.getMetaData().getColumnCount();
				List rows = new ArrayList();
				while (rs.next())
				{
					String[] row = new String[cols];
					for (int c = 0; c < cols; c++)
					{
						String value = rs.getString(c + 1);
						row[c] = value == null ? "" : value;
					}
					rows.add(row);
				}
				return (String[][]) rows.toArray(new String[rows.size()][]);
			} finally
			{
				rs.close();
			}
		} finally
		{
			ps.close();
		}
	}
}

/*
 * Replaces the action titles linked to one id in t_user_action. It deletes every row for the
 * posted id, inserts one row per checked "UserAction" value, commits, and returns to the selection
 * page with that id.
 */
package com.telnovio.base.user.action;

import com.telnovio.http.PermitAction;

import java.sql.PreparedStatement;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SubmitSelectUserAction extends PermitAction
{
	public SubmitSelectUserAction()
	{
	}

	@Override
	public void afterPermit(HttpServletRequest request, HttpServletResponse response) throws Exception
	{
		response.setContentType("text/html; charset=gb2312");
		try
		{
			String id = request.getParameter("id");
			//清除所有用户的权限
			String sql = "delete  from t_user_action where id=?";
			PreparedStatement ps = conn.prepareStatement(sql);
			ps.setString(1, id);
			ps.execute();
			ps.close();
            //重新插入
			String tmp[] = request.getParameterValues("UserAction");
			// When no box is checked, the id is left with no rows, because the delete has already
			// run.
			if (tmp != null)
			{
				//插入用户的权限
				for (int i = 0; i < tmp.length; i++)
				{

					sql = "insert into t_user_action (id,ActionTitle) values(?,?)";
					ps = conn.prepareStatement(sql);
					ps.setString(1, id);
					ps.setString(2, tmp[i]);
					ps.execute();
					ps.close();
				}
			}
			// The delete and the inserts are committed together here. An exception before this
			// line is rethrown unchanged, so nothing is committed.
			conn.commit();
			//返回选择页面
			callURI("/SelectUserAction.do?ids="+id, request, response);
		}
		catch (Exception e)
		{
			throw e;
		}
	}

}

/*
 * Changes a user's password. It checks the posted user name, the old password and two copies of
 * the new one, then compares the old password with the PASSWORD column of T_USER. On a match it
 * updates that column, commits and forwards to a success page. Each failure is reported as a
 * BpmException with a fixed code.
 */
package com.telnovio.base.user.action;

import com.telnovio.exception.BpmException;
import com.telnovio.http.SourceAction;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SubmitChangePassword extends SourceAction
{
	@Override
	public void afterSourceAction(HttpServletRequest request, HttpServletResponse response) throws Exception
	{

		//获取用户名密码
		String userName = "";
		String password = "";
		String password1 = "";
		String password2 = "";
		userName = request.getParameter("user_name");
		password = request.getParameter("password");
		password1 = request.getParameter("password1");
		password2 = request.getParameter("password2");
		// All four fields must be non-empty and the two new copies must match. For example, "abcd"
		// and "abce" are rejected here.
		if (userName == null || userName.length() <= 0 || password == null || password.length() <= 0 || password1 == null
				|| password1.length() <= 0 || password2 == null || password2.length() <= 0 || !password1.equals(password2))
			throw new BpmException("90000027");
		// A new password of fewer than 4 characters, such as "abc", is rejected.
		if (password1.length() < 4)
			throw new BpmException("00030501");
		//在数据库中查找用户的原密码
		String sql1;
		sql1 = "SELECT * FROM T_USER" + " WHERE " + "USER_NAME =?";
		PreparedStatement ps1 = conn.prepareStatement(sql1);
		ps1.setString(1, userName);
		ResultSet rs;
		rs = ps1.executeQuery();
		// pwd stays "" when no row has this user name. Because password is known to be non-empty,
		// an unknown user always fails the comparison below.
		String pwd = "";

		if (rs.next())
		{
			pwd = rs.getString("PASSWORD");
		}
		ps1.close();

		if (!pwd.equals(password))
			throw new BpmException("90000028");
		try
		{
			String sql2;
			sql2 = "UPDATE T_USER SET " + " PASSWORD =?" + " where USER_NAME = ?";
			PreparedStatement ps2 = conn.prepareStatement(sql2);
			ps2.setString(1, password1);
			ps2.setString(2, userName);
			ps2.executeUpdate();
			ps2.close();
			System.out.println(sql2);
			conn.commit();
			callURI("/oauser/change_password_success.jsp", request, response);
		}
		catch (Exception e)
		{
			// Any failure in the update, commit or forward is replaced by code 90000004, and the
			// original exception is dropped.
			throw new BpmException("90000004");
		}
	}
}

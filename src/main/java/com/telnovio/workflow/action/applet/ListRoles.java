/*
 * Serializes the role_id and role_name columns of all t_role rows as one String[][] to the
 * response with Java object serialization. The query runs through QueryImpl on the connection
 * inherited from SourceAction. Any exception is printed and swallowed.
 */
package com.telnovio.workflow.action.applet;

import com.telnovio.http.SourceAction;
import com.telnovio.jdbc.QueryImpl;

import java.io.IOException;
import java.io.ObjectOutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ListRoles extends SourceAction {
	@Override
	public void afterSourceAction(HttpServletRequest httpRequest, HttpServletResponse httpResponse) throws IOException, ServletException {
		httpRequest.setCharacterEncoding("GB2312");
		try {

			// The id is read only for logging and does not filter the roles.
			String id = httpRequest.getParameter("id");
			System.out.println("remote read id:" + id);
			ObjectOutputStream oos = new ObjectOutputStream(httpResponse.getOutputStream()); // 获取到流；

			// 读取角色；
			oos.writeObject(loadRoles());
			oos.close();
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	private String[][] loadRoles() throws Exception {
		String sql = "select role_id,role_name from t_role";
		QueryImpl aList = new QueryImpl();
		aList.setConn(this.conn, this.stmt);
		aList.setSql(sql);
		// Integer.MAX_VALUE as page size lets the single loaded page hold every role row.
		aList.setPageSize(Integer.MAX_VALUE);
		aList.load();
		String aDatas[][] = aList.getDatas();
		return aDatas;
	}
}

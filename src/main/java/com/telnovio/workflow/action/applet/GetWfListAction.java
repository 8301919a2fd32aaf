/*
 * Serializes every row of t_workflow_app (its Universalid and Workflow columns) as one String[][]
 * to the response with Java object serialization. The query runs through QueryImpl on the
 * connection and statement inherited from SourceAction. Any exception is printed and swallowed, so
 * a failure leaves an empty or partial response.
 */
package com.telnovio.workflow.action.applet;

import com.telnovio.http.SourceAction;
import com.telnovio.jdbc.QueryImpl;

import java.io.IOException;
import java.io.ObjectOutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class GetWfListAction extends SourceAction {
	@Override
	public void afterSourceAction(HttpServletRequest httpRequest, HttpServletResponse httpResponse) throws IOException, ServletException {
		// The encoding must be set before getParameter is first called, or parameters are not
		// decoded as GB2312.
		httpRequest.setCharacterEncoding("GB2312");
		try {

			// The id is only logged; the list is never filtered by it.
			String id = httpRequest.getParameter("id");
			System.out.println("remote read id:" + id);
			ObjectOutputStream oos = new ObjectOutputStream(httpResponse.getOutputStream()); // 获取到流；

			// 读取流程数据；
			oos.writeObject(loadWf());
			oos.close();
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	private String[][] loadWf() throws Exception {
		String sql = "select Universalid,Workflow from t_workflow_app";
		QueryImpl aList = new QueryImpl();
		aList.setConn(this.conn, this.stmt);
		aList.setSql(sql);
		// A page size of Integer.MAX_VALUE makes the one loaded page large enough for every row.
		aList.setPageSize(Integer.MAX_VALUE);
		aList.load();
		String aDatas[][] = aList.getDatas();
		return aDatas;
	}
}

/*
 * Loads the pindao list through PindaoList on the action's connection and statement, stores it as
 * the pindaoList request attribute, then sets path so newFolder.jsp renders with it.
 */
package com.telnovio.base.action;

import com.telnovio.http.PermitDataAction;
import com.telnovio.model.PindaoList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class NewFolder extends PermitDataAction {

	@Override
	public void afterPermitDataAction(HttpServletRequest request, HttpServletResponse response) throws Exception {
		PindaoList pindaoList = new PindaoList();
		pindaoList.setConn(conn, stmt);
		String[][] pindaoList_ = pindaoList.getList();
		request.setAttribute("pindaoList", pindaoList_);
		path = "/content/newFolder.jsp";
	}
}

/*
 * Prepares the menu editor for a new menu. The pindao list and the view list are loaded over the
 * action's shared connection and statement and stored as pindaos and views. A new MenuBean, passed
 * through BeanUtil.formatBean, is added as menu before path is set to EditMenu.jsp.
 */
package com.telnovio.base.action;

import com.telnovio.http.PermitDataAction;
import com.telnovio.model.MenuBean;
import com.telnovio.model.PindaoList;
import com.telnovio.model.ViewList;
import com.telnovio.util.BeanUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class NewMenu extends PermitDataAction {

	@Override
	public void afterPermitDataAction(HttpServletRequest request, HttpServletResponse response) throws Exception {
		ViewList viewList = null;
		response.setContentType("text/html; charset=gb2312");

		PindaoList pindaoList = new PindaoList();
		pindaoList.setConn(conn, stmt);

		String[][] pindaoList_ = pindaoList.getList();
		request.setAttribute("pindaos", pindaoList_);

		viewList = new ViewList();
		viewList.setConn(conn);
		viewList.setStmt(stmt);
		String[][] views = viewList.getList();
		request.setAttribute("views", views);
		MenuBean menuBean = new MenuBean();
		BeanUtil.formatBean(menuBean);
		request.setAttribute("menu", menuBean);
		path = "/content/EditMenu.jsp";
	}
}

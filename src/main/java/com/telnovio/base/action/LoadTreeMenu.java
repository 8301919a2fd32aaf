/*
 * Builds dtree JavaScript for the menu tree of one pindao and sets path to /dtree/tree.jsp. The
 * pindao name is loaded first through PinDao. createMenuTree then walks T_MENU depth-first from
 * layer 0 and appends each row to the menus field as a MenuBean in pre-order, so every child
 * follows its parent. getJsCode turns that list into d.add calls under root node 0. The walk must
 * run before getJsCode on the same instance.
 */
package com.telnovio.base.action;

import com.telnovio.http.PermitDataAction;
import com.telnovio.jdbc.QueryImpl;
import com.telnovio.model.MenuBean;
import com.telnovio.model.PinDao;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LoadTreeMenu extends PermitDataAction {
	/**
	 * Filled in pre-order by createMenuTree and read by getJsCode; nothing here clears it.
	 */
	private Vector menus = new Vector();

	private String menuId;

	private String pindaoName;

	@Override
	public void afterPermitDataAction(HttpServletRequest request, HttpServletResponse response) throws Exception {
		menuId = request.getParameter("MenuID");
		PinDao pinDao = new PinDao();
		pinDao.setConn(conn, stmt);
		pinDao.setMenuID(menuId);
		pinDao.loadByMenuId();
		pindaoName = pinDao.getMenuName();
		createMenuTree(0, "");
		String jsCode = getJsCode();
		request.setAttribute("initJSCode", jsCode);
		path = "/dtree/tree.jsp";
	}

	/**
	 * Recursion stops at layer 6, so at most layers 0 to 5 are loaded. Layer 0 is selected by
	 * pindao and layer only. Deeper layers also require pid to equal the parent's universalid,
	 * e.g. a layer 0 row with id 12 leads to a query for layer 1 rows with pid '12'.
	 */
	public void createMenuTree(int layers, String topId) throws Exception {

		String layers_ = new Integer(layers).toString();
		if (layers == 6)
			return;
		String sql = "Select universalid,pid,Layers,sName,sURL,sViewAppName,sImage,Role,sParameter FROM T_MENU ";

		// 转义单引号，防止SQL注入
		String pindao = menuId == null ? null : menuId.replace("'", "''");

		String s1;

		if (layers == 0) {
			s1 = sql + "where pindao=" + "'" + pindao + "'" + " and layers=" + "'" + layers_ + "'";
		} else {
			s1 = sql + " where pindao=" + "'" + pindao + "'" + " and layers=" + "'" + layers_
					+ "'" + " and pid=" + "'" + topId + "'";
		}
		

		QueryImpl aList = new QueryImpl();
		String[][] aDatas = null;
		aList.setConn(conn, stmt);
		aList.setSql(s1);
		aList.setPageSize(Integer.MAX_VALUE);
		aList.load();
		aDatas = aList.getDatas();
		for (int i = 0; i < aDatas.length; i++) {
			String topId_ = aDatas[i][0];
			MenuBean menuBean = new MenuBean();
			// universalid must be numeric text or the Integer constructor throws
			// NumberFormatException.
			menuBean.setId(new Integer(aDatas[i][0]));
			menuBean.setPid(aDatas[i][1]);
			menuBean.setMenuName(aDatas[i][3]);
			menuBean.setMenuURL(aDatas[i][4]);
			menuBean.setViewAppName(aDatas[i][5]);
			menuBean.setImage(aDatas[i][6]);
			menuBean.setRole(aDatas[i][7]);
			menuBean.setParameter(aDatas[i][8]);
			menus.addElement(menuBean);
			// Recursing right after adding the bean places the row's descendants directly after it
			// in the list.
			createMenuTree(layers + 1, topId_);
		}
	}

	private String getJsCode() {
		StringBuffer strBuf = new StringBuffer();

		// Node 0 with parent -1 is the root, labelled with the pindao name.
		strBuf.append("d.add(0,-1,'" + EditMenuTree.escapeText(pindaoName) + "');" + "\n");
		for (int i = 0; i < menus.size(); i++) {
			MenuBean menuBean = (MenuBean) menus.elementAt(i);

			String id = new Integer(menuBean.getId()).toString();
			String menuName = EditMenuTree.escapeText(menuBean.getMenuName());
			String url = menuBean.getMenuURL();
			menuBean.getViewAppName();

			// Top-level entries hang from root 0 with target doc1; all others use their stored pid
			// and target doc2.
			if (menuBean.getPid().equals("0")) {

				strBuf.append("d.add(" + "'" + id + "'" + "," + 0 + "," + "'" + menuName + "'"
						+ "," + "'" + url + "'" + "," + "'" + menuName + "'" + ",'doc1');"
						+ "\n");
			} else {
				String pid = menuBean.getPid();
				strBuf.append("d.add(" + "'" + id + "'" + "," + "'" + pid + "'" + "," + "'"
						+ menuName + "'" + "," + "'" + url + "'" + "," + "'" + menuName + "'"
						+ "," + "'doc2'" + ");" + "\n");
			}
		}
		return strBuf.toString();
	}
}

/*
 * Builds a JavaScript snippet for an outlook-style sidebar of one pindao, showing only menus whose
 * role the logged-in user holds. Top menus (pid '0') of the pindao named by the MenuID parameter
 * are read first. For each permitted one, a title call is emitted, then its children are queried
 * on the shared statement and each permitted child becomes an item call. The code goes into the
 * initJSCode attribute for qqmenu.jsp.
 */
package com.telnovio.base.action;

import com.telnovio.http.PermitAction;
import com.telnovio.model.Permit;
import com.telnovio.util.StringUtils;

import java.io.IOException;
import java.sql.ResultSet;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LoadQQMenu_ extends PermitAction {

	@Override
	public void afterPermit(HttpServletRequest request, HttpServletResponse response) throws IOException,
			ServletException, Exception {
		ResultSet rs = null;
		StringBuffer strBuf = new StringBuffer();

		String pindaoId = request.getParameter("MenuID");
		// 转义单引号，防止SQL注入
		if (pindaoId != null) {
			// A missing parameter stays null and is concatenated into both queries as the text
			// null.
			pindaoId = pindaoId.replace("'", "''");
		}
		Permit permition = new Permit();
		permition.setConn(conn, stmt);
		permition.setLoginId(new Integer(oasession.getLoginID().intValue()));
		Vector roleList = permition.getMyRoles();
		// 登陆人角色
		// 栏目
		String sql1 = "select universalid,role,sname,simage from t_menu " + " where pid='0'"
				+ " and PinDao=" + "'" + pindaoId + "'" + " order by pos";
		String[][] menus = this.getDataList(sql1);
		for (Integer i = 0; i < menus.length; i++) {
			// Column 1 is the role; a top menu outside the user's roles is skipped together with
			// all its children.
			if (roleList.contains(menus[i][1])) {
				// 栏目下一级菜单
				String sql2 = "select * from t_menu" + " where PinDao=" + "'" + pindaoId + "'"
						+ " and pid=" + "'" + menus[i][0] + "'" + " order by pos";
				String topImg = menus[i][3];
				// Backslashes are doubled because the path is placed inside a single-quoted
				// JavaScript string.
				topImg = StringUtils.replace(topImg, "\\", "\\\\");
				topImg = img(topImg);
				String topTitle = menus[i][2];
				strBuf.append("t=outlookbar.addtitle('" + topTitle + "','" + topImg
						+ "');\n");

				// Reusing stmt means each executeQuery closes the previous ResultSet, so only the
				// last one is closed explicitly below.
				rs = stmt.executeQuery(sql2);

				while (rs.next()) {
					String role = rs.getString("Role");
					if (roleList.contains(role)) {
						String name = rs.getString("sName");
						String url = rs.getString("sURL");

						String img = rs.getString("sImage");
						url = img(url);
						img = img(img);

						// 根据viewappname生成URL

						String viewApp = rs.getString("sViewAppName");
						url = url.trim() + "?v=" + viewApp;
						// 把viewAppName生成的辅助
						url += ("&" + rs.getString("sParameter"));

						// 窗口的url
						url = StringUtils.replace(url, "\\", "/");
						img = StringUtils.replace(img, "\\", "/");
						String item = "outlookbar.additem('" + name + "',t,'" + url + "','" + img
								+ "');\n";

						strBuf.append(item);
					}
				}
			}
		}
		if (rs != null) {
			rs.close();
		}
		// An empty buffer means no menu passed the role check, so a single apology title is
		// emitted instead.
		if (strBuf.toString().equals("")) {
			strBuf.append("t=outlookbar.addtitle('抱歉，您无操作权限');\n");
		}
		request.setAttribute("initJSCode", strBuf.toString());
		this.callURI("/oasystem/qqmenu.jsp", request, response);
	}

	/**
	 * Drops one leading slash or backslash, e.g. '/img/a.gif' becomes 'img/a.gif'; an empty string
	 * is returned unchanged.
	 */
	private String img(String img) {
		if (!img.equals("") && (img.charAt(0) == '/' || img.charAt(0) == '\\')) {
			img = img.substring(1, img.length());
		}
		return img;
	}
}

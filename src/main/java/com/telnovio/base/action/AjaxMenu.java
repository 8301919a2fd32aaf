/*
 * Writes an XML menu list for the menu set named by the "id" parameter. The tree walk over t_menu
 * is left to CatalogUtil, and this class only wraps CatalogUtil's output in a menus root element.
 */
package com.telnovio.base.action;

import com.telnovio.http.SourceAction;
import com.telnovio.jdbc.CatalogUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * @see 产生菜单的JS代码
 */

public class AjaxMenu extends SourceAction
{
		public void afterSourceAction(HttpServletRequest request, HttpServletResponse response) throws Exception 
		{	
			StringBuffer strBuf = new StringBuffer ();
			response.setContentType("text/xml; charset=utf-8");
			strBuf.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>\n");
			strBuf.append("<menus>\n");
			String id = request.getParameter("id");
			
			// CatalogUtil needs the set id, the table, the title column and the connection before
			// createMenuXml is called at layer 0 with parent "0".
			CatalogUtil catalogUtil = new CatalogUtil();
			catalogUtil.setBook(id);
			catalogUtil.setTable("t_menu");
			catalogUtil.setTitle("sname");	
			catalogUtil.setConn(conn, stmt);
			String result = catalogUtil.createMenuXml(0,"0");
			
			strBuf.append(catalogUtil.createMenuXml(0,"0") );
			System.out.println("=============="+result);
			strBuf.append("</menus>\n");
			response.getWriter().write(strBuf.toString());
		}
}

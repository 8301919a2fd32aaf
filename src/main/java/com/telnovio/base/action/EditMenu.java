/*
 * Prepares the edit page for one menu entry. The entry is loaded by its numeric id and copied into
 * a bean. CatalogUtil then builds a tree of the entry's own menu set, with the current parent
 * passed in, and the tree and the bean are forwarded to the JSP.
 */
package com.telnovio.base.action;

import com.telnovio.http.SourceAction;
import com.telnovio.jdbc.CatalogUtil;
import com.telnovio.model.Menu;
import com.telnovio.model.MenuBean;
import com.telnovio.model.ViewList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanUtils;

/**
 * <p>Description: 单项菜单的编辑</p>
 */
public class EditMenu extends SourceAction
{
	public EditMenu()
	{
		super();
	}
	public void afterSourceAction(HttpServletRequest request, HttpServletResponse response) throws Exception 
	{	   
		ViewList  viewList = null;
		response.setContentType("text/html; charset=gb2312");
		String id=request.getParameter("id");
		Menu menu = new Menu();
		menu.setId(new Integer(id));
		menu.setConn(conn, stmt);
		menu.loadFromDb();
		
		MenuBean menuBean = new MenuBean();
		BeanUtils.copyProperties(menuBean,menu);		
		CatalogUtil treeUtil = new CatalogUtil();
		treeUtil.setConn(conn, stmt);
		// The set comes from the loaded entry, so the tree lists only menus in that same set.
		treeUtil.setBook(menuBean.getPinDao());
		treeUtil.setTable("t_menu");
		treeUtil.setTitle("sname");
		// The walk starts at layer 0 from parent "0", and the entry's current pid is passed in.
		// The tree comes back as a single string, stored as "menus".
		String menus= 	treeUtil.createMenuTree(0,"0",menu.getPid());	
		request.setAttribute("menus",menus);		
		
		// Only the bean copy is cleared; the Menu object loaded from the database keeps its value.
		menuBean.setAttachFiles("");
		request.setAttribute("menu",menuBean);
		request.setAttribute("id", request.getParameter("id"));
		this.callURI("/content/EditMenu.jsp",request,response);
	}


}

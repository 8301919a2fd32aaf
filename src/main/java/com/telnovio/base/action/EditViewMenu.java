/*
 * Loads one view button by the id parameter into a ViewMenu. BeanUtils copies its properties into
 * a ViewMenuBean, and the bean and the id are forwarded to the dialog page EditViewMenu.jsp.
 */
package com.telnovio.base.action;

import com.telnovio.http.SourceAction;
import com.telnovio.model.ViewMenu;
import com.telnovio.model.ViewMenuBean;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanUtils;

/**
 * 修改视图按钮(window对话框)
 */
public class EditViewMenu extends SourceAction
{

    public EditViewMenu()
    {
    }

    public void afterSourceAction(HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse) throws Exception
    {
        httpservletresponse.setContentType("text/html; charset=gb2312");
        String id = httpservletrequest.getParameter("id");
    	ViewMenu viewMenu= new ViewMenu();
    	viewMenu.setConn(conn,stmt);
    	ViewMenuBean viewMenuBean=new ViewMenuBean();
        viewMenu.setId(id);
        viewMenu.loadFromDb();
        // copyProperties takes the destination first and copies properties with matching names, so
        // the page sees only what ViewMenuBean declares.
        BeanUtils.copyProperties(viewMenuBean,viewMenu); 
    	httpservletrequest.setAttribute("viewMenu", viewMenuBean);
        httpservletrequest.setAttribute("id", httpservletrequest.getParameter("id"));
        callURI("/admin/EditViewMenu.jsp", httpservletrequest, httpservletresponse);
    }
}

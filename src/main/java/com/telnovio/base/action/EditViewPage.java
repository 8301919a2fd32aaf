/*
 * Loads one view page record by the id parameter and copies it into a ViewPageBean for the dialog
 * page EditViewPage.jsp. It also lists the t_viewmenu rows whose viewid matches the loaded
 * record's id, so the dialog can show the view's buttons.
 */
package com.telnovio.base.action;

import com.telnovio.http.SourceAction;
import com.telnovio.model.ViewPage;
import com.telnovio.model.ViewPageBean;
import com.telnovio.view.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanUtils;

/**
 * 修改视图分页(window对话框)
 */
public class EditViewPage extends SourceAction
{
    public EditViewPage()
    {
    }

    public void afterSourceAction(HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse) throws Exception
    {
        httpservletresponse.setContentType("text/html; charset=gb2312");
        String id = httpservletrequest.getParameter("id");
    	ViewPage viewPage= new ViewPage();
    	viewPage.setConn(conn,stmt);
    	ViewPageBean viewPageBean=new ViewPageBean();
        viewPage.setId(id);
        viewPage.loadFromDb();
        BeanUtils.copyProperties(viewPageBean,viewPage); 
    	httpservletrequest.setAttribute("viewPage", viewPageBean);
        httpservletrequest.setAttribute("id", httpservletrequest.getParameter("id"));
        // This List is the project's view utility class, not java.util.List.
        List list = new List();
		// The filter uses the id of the loaded record with apostrophes doubled; for example, id
		// ab'c gives where viewid='ab''c'.
		String sql=" where viewid='"+String.valueOf(viewPage.getId()).replace("'", "''")+"'";
		list.setMainId(viewPage.getId());
		httpservletrequest.setAttribute("viewmenus",list.getList(getOasession().getLoginID(),"t_viewmenu",sql));//根据视图查询所有视图按钮
        callURI("/admin/EditViewPage.jsp", httpservletrequest, httpservletresponse);
    }
}

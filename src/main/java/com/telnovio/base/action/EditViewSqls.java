/*
 * Loads one event SQL statement of a view by the id parameter into ViewSqls. BeanUtils copies its
 * properties into a ViewSqlBean, and the bean and the id are forwarded to EditViewSqls.jsp.
 */
package com.telnovio.base.action;

import com.telnovio.http.SourceAction;
import com.telnovio.model.ViewSqlBean;
import com.telnovio.model.ViewSqls;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanUtils;

/**
 * 修改视图事件语句(window对话框)
 */
public class EditViewSqls extends SourceAction
{

    public EditViewSqls()
    {
    }

    public void afterSourceAction(HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse) throws Exception
    {
        httpservletresponse.setContentType("text/html; charset=gb2312");
        // The catch rethrows the same exception unchanged, so any failure reaches the caller as it
        // would without the try block.
        try{ 
            String id = httpservletrequest.getParameter("id");
        	ViewSqls viewSqls= new ViewSqls();
        	viewSqls.setConn(conn,stmt);
        	ViewSqlBean viewSqlsBean=new ViewSqlBean();
            viewSqls.setId(id);
            viewSqls.loadFromDb();
            // copyProperties takes the destination first and copies same-named properties from the
            // loaded record.
            BeanUtils.copyProperties(viewSqlsBean,viewSqls); 
        	httpservletrequest.setAttribute("viewSqls", viewSqlsBean);
            httpservletrequest.setAttribute("id", httpservletrequest.getParameter("id"));
            callURI("/ViewSqls/EditViewSqls.jsp", httpservletrequest, httpservletresponse);
        }catch(Exception e){
        	 throw e;
        }
    }
}

/*
 * Shows the skin settings of the logged-in user. A SoftFace keyed by the session login id is
 * loaded and, when a record exists, passed to the edit page; otherwise the page for a new record
 * is shown. Both pages get the user's id and name.
 */
package com.telnovio.base.action;

import com.telnovio.http.SourceAction;
import com.telnovio.model.SoftFace;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 修改当前登录人皮肤
 */
public class EditMySoftFace extends SourceAction
{
    public EditMySoftFace()
    {
    }

    public void afterSourceAction(HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse) throws Exception
    {
        SoftFace mySoftFace = null;
        httpservletresponse.setContentType("text/html; charset=gb2312");
        int id = oasession.getLoginID().intValue();
        mySoftFace = new SoftFace();
        mySoftFace.setConn(conn,stmt);
        mySoftFace.setId(id);
        httpservletrequest.setAttribute("id", (new Integer(id)).toString());
        httpservletrequest.setAttribute("userName", oasession.getUserName());
        // A false result from loadFromDb is taken as no saved skin yet, so the user goes to the
        // creation form instead.
        if (mySoftFace.loadFromDb())
        {
            httpservletrequest.setAttribute("mySoftFace", mySoftFace);
            callURI("/content/EditMySoftFace.jsp", httpservletrequest, httpservletresponse);
        } else
        {
            callURI("/content/NewMySoftFace.jsp", httpservletrequest, httpservletresponse);
        }
    }
}

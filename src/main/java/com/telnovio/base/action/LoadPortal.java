/*
 * Chooses the portal page for the logged-in user from their SoftFace record. With a record, its
 * portal selection picks a numbered port page; without one, the system frame page is shown.
 */
package com.telnovio.base.action;

import com.telnovio.http.SourceAction;
import com.telnovio.model.SoftFace;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

//登录登入页面
public class LoadPortal  extends SourceAction 
{
    public void afterSourceAction(HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse) throws Exception 
    {
        httpservletresponse.setContentType("text/html; charset=gb2312");
        SoftFace mySoftFace = null;
        mySoftFace = new SoftFace();
        mySoftFace.setConn(conn, stmt);
        mySoftFace.setId(oasession.getLoginID().intValue());
        if (mySoftFace.loadFromDb()) 
        {
            String portalIndex = mySoftFace.getPortalSel();
            // A null selection or the text "null" defaults to 1. A selection of 3 opens
            // /oasystem/port3.jsp, and a missing one opens port1.jsp.
            if (portalIndex == null || portalIndex.equals("null"))
                portalIndex = "1";
            callURI("/oasystem/port" + portalIndex + ".jsp", httpservletrequest, httpservletresponse);
        } else
        {
            callURI("/oasystem/system_frame.jsp", httpservletrequest, httpservletresponse);
        }
    }
}

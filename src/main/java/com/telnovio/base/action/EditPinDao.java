/*
 * Opens the edit form for one channel. The PinDao row named by the id parameter is loaded, and
 * BeanUtils copies its properties into a PinDaoBean. The bean and the raw id are then forwarded to
 * EditPinDao.jsp.
 */
package com.telnovio.base.action;

import com.telnovio.http.PermitAction;
import com.telnovio.model.PinDao;
import com.telnovio.model.PinDaoBean;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanUtils;

/**
 * 修改频道
 */
public class EditPinDao extends PermitAction
{

    public EditPinDao()
    {
    }

    public void afterPermit(HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse) throws Exception
    {
        PinDao menu = null;
        httpservletresponse.setContentType("text/html; charset=gb2312");
        // A missing or non-numeric id throws NumberFormatException before the database is touched.
        int id = (new Integer(httpservletrequest.getParameter("id"))).intValue();
        menu = new PinDao();
        menu.setConn(conn,stmt);
        menu.setId(id);
        menu.loadFromDb();
        PinDaoBean pinDaoBean=new PinDaoBean();
        // copyProperties takes the destination first and copies same-named properties from the
        // loaded record.
        BeanUtils.copyProperties(pinDaoBean,menu);
        httpservletrequest.setAttribute("menu", pinDaoBean);
        httpservletrequest.setAttribute("id", httpservletrequest.getParameter("id"));
        callURI("/content/EditPinDao.jsp", httpservletrequest, httpservletresponse);
    }
}

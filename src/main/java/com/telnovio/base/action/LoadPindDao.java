/*
 * Lists all channels from t_pindao in pos order, together with the logged-in user's roles from
 * Permit. Both are passed to pindao.jsp as the request attributes list and roles.
 */
package com.telnovio.base.action;

import com.telnovio.http.PermitAction;
import com.telnovio.model.Permit;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LoadPindDao extends PermitAction 
{
    public void afterPermit(HttpServletRequest request, HttpServletResponse response) throws Exception 
    {
        // Each row holds role, sname, surl, simage and menuid, in that order.
        String[][] viewDatas=getDataList(getSql());
        Permit permit= new Permit();
        permit.setConn(conn,stmt);
        Integer id=new Integer(oasession.getLoginID().intValue());
        permit.setLoginId(id);
        request.setAttribute("list",viewDatas);
        request.setAttribute("roles",permit.getMyRoles());
        callURI(  "/css/pindao.jsp", request, response);
    }

     private String getSql()
     {
         return "SELECT role,sname,surl,simage,menuid from t_pindao order by pos";
     }
}

/*
 * After the permit step, loads the workflow app rows whose status is '0'. It asks a Permit, which
 * shares this connection, for the logged-in user's roles. It stores both as the "list" and "roles"
 * request attributes and forwards to the start-process JSP.
 */
package com.telnovio.workflow.view;

import com.telnovio.http.PermitAction;
import com.telnovio.model.Permit;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class StartWfList extends PermitAction {
    /**
     * Each row holds universalid, workflow and role, in query order.
     */
    private String[][] viewDatas;


    public void afterPermit(HttpServletRequest request,
                             HttpServletResponse response)
            throws Exception {

        String sql = "SELECT universalid,workflow,role FROM T_WORKFLOW_APP where status='0'";
        viewDatas = getDataList(sql);
        Permit permit = new Permit();
        permit.setConn(conn, stmt);
        Integer id = new Integer(oasession.getLoginID().intValue());

        permit.setLoginId(id);

        request.setAttribute("list", viewDatas);
        request.setAttribute("roles", permit.getMyRoles());

        callURI("/workflow/StartProcessList.jsp", request, response);

    }

}

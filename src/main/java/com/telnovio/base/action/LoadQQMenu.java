/*
 * Builds the quick menu for one channel. The user's roles come from Permit, and the channel's
 * top-level menus (pid 0) are read in pos order. Each top-level menu whose role the user holds has
 * its children read through the shared stmt, and a child is kept only when the user also holds its
 * role. Each group goes into a TreeMap under an index-and-name key, and the map reaches qqmenu.jsp
 * as menu_map.
 */
package com.telnovio.base.action;

import com.telnovio.http.PermitAction;
import com.telnovio.model.MenuBean;
import com.telnovio.model.Permit;
import com.telnovio.util.StringUtils;

import java.io.IOException;
import java.sql.ResultSet;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

//产生quickmenu
public class LoadQQMenu extends PermitAction
{
    public void afterPermit(HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse) throws IOException, ServletException, Exception
    {
        ResultSet rs = null;
        StringBuffer stringBuffer = new StringBuffer();
        String pindaoId= httpservletrequest.getParameter("MenuID");
        // 转义单引号，防止SQL注入
        pindaoId = pindaoId == null ? null : pindaoId.replace("'", "''");
        Permit permition=new Permit();
        permition.setConn(conn,stmt);
        permition.setLoginId(new Integer(oasession.getLoginID().intValue()));
        Vector roleList = permition.getMyRoles();

        String sql1 = "select universalid,role,sname,simage from t_menu  where pid='0' and  PinDao='" + pindaoId+"'"
                + " order by pos";
        String[][] menus = getDataList(sql1);
        // TreeMap sorts its keys as strings, so group order follows string comparison and not pos:
        // "10-K" sorts after "1-B" but before "2-C".
        Map map = new TreeMap();
        for (Integer i = 0; i < menus.length; i++ ) 
        {
            //去掉没有权限的模块

            if(roleList.contains(menus[i][1]))
          {
            String sql2="select sname,surl,simage,sviewappname,sParameter,role from t_menu "
                    + "where PinDao='" + pindaoId+"'"
                    + " and pid=" + "'"+menus[i][0]+"'" + " order by pos";
            // The shared statement is reused for each group, and the result set is closed before
            // the next group's query.
            rs = stmt.executeQuery(sql2);
            Vector subMenus = new Vector();
            while (rs.next())
            {
                String roleName=rs.getString("Role");
                if(roleList.contains(roleName)){
                    MenuBean menuBean = new MenuBean();
                    String name = rs.getString("sName");
                    String url = rs.getString("sURL");
                    String img = rs.getString("sImage");
                    // A leading slash or backslash is stripped, so /oa/list.jsp becomes
                    // oa/list.jsp.
                    url=img(url);
                    img=img(img);
                    
                    String viewApp=rs.getString("sViewAppName");
                    // The "?" is always appended, then v=view if set, then &param if set:
                    // oa\list.jsp with view emp and param type=1 ends as oa/list.jsp?v=emp&type=1,
                    // and with only the param it ends as list.jsp?&type=1.
                    url=url.trim()+"?";
                    if(viewApp==null)viewApp="";
                    if(!viewApp.equals("")){
                        url=url.trim()+"v=" +viewApp ;
                    }
                    String param=rs.getString("sParameter");
                    if(param==null)param="";
                    if(!param.equals("")){
                        url=url+"&"+param.trim();
                    }
                    //"\"替换成"/"
                    url = StringUtils.replace(url, "\\", "/");
                    img = StringUtils.replace(img, "\\", "/");
                    menuBean.setMenuName(name);
                    menuBean.setMenuURL(url);
                    menuBean.setImage(img);
                    subMenus.addElement(menuBean);
                 }
                }
                // The index prefix keeps two groups with the same name apart. A group is stored
                // even when no child passes the role check, leaving an empty list.
                map.put(i+"-"+menus[i][2], subMenus);
                System.out.println("________________________"+menus[i][2]);
                rs.close();
            }
        }
        httpservletrequest.setAttribute("menu_map", map);
        callURI("/oasystem/qqmenu.jsp", httpservletrequest, httpservletresponse);

    }

	/**
	 * Removes one leading slash or backslash; an empty string is returned unchanged because the
	 * character check only runs when the string is not empty.
	 */
	private String img(String img) 
	{
		if (!img.equals("") && (img.charAt(0) == '/' || img.charAt(0) == '\\'))
		    img = img.substring(1, img.length());
		return img;
	}
}

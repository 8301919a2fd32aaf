/*
 * Builds a dtree JavaScript script for editing one channel's menu. afterPermitDataAction loads the
 * PinDao named by the id parameter and keeps its name and menu id in fields. createMenuTree then
 * walks T_MENU depth first from layer 0, adding each row to menus so that every parent comes
 * before its subtree. getJsCode turns that list into d.add calls whose labels carry edit and
 * delete links. The script goes into the initJSCode request attribute and path is set to the tree
 * page. menus only grows, so running the action twice on one instance would repeat every entry.
 */
package com.telnovio.base.action;

import com.telnovio.http.PermitDataAction;
import com.telnovio.jdbc.QueryImpl;
import com.telnovio.model.MenuBean;
import com.telnovio.model.PinDao;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class EditMenuTree extends PermitDataAction
{

    public void afterPermitDataAction(HttpServletRequest request, HttpServletResponse response)throws Exception 
    {
        String id= request.getParameter("id");
        PinDao pinDao=new PinDao();
        pinDao.setConn(conn,stmt);
        // new Integer throws NumberFormatException on a missing or non-numeric id, before any menu
        // query runs.
        pinDao.setId(new Integer(id));
    	pinDao.loadFromDb();
        pindaoName=pinDao.getMenuName();
        menuId=pinDao.getMenuID();
        // Layer 0 ignores the parent id, so the empty string here just starts the walk at every
        // top-level row of the channel.
        createMenuTree(0,"");
        String jsCode=getJsCode();
        request.setAttribute("initJSCode",jsCode);        
        path= "/dtree/tree.jsp";
    }

    /**
     * 层数 Layers
     * 上级ID pid
     */
    public void createMenuTree(int layers,String topId) throws Exception
    {
        String layersText = new Integer(layers).toString();
        // Recursion stops on reaching layer 6, so only layers 0 to 5 are loaded even when deeper
        // rows exist.
        if (layers == 6){
            return;
        }

        QueryImpl query = null;
        // The loop below reads columns by position (0 universalid, 1 pid, 3 to 8 name through
        // parameter), so this select order must be kept.
        String sql="Select universalid,pid,Layers,sName,sURL,sViewAppName,sImage,Role,sParameter FROM T_MENU ";
        String sqlText="";
        if (layers == 0) {

            // The layer is compared as a quoted string, so layer 2 gives layers='2'; quote doubles
            // any apostrophe in the menu id.
            sqlText = sql + "where pindao=" + "'" + quote(menuId) + "'" +
                    " and layers=" + "'" + layersText + "'";
        } else {

            // Below layer 0 a row must also hang under the parent found one level up; for example,
            // children of row 17 need pid='17'.
            sqlText = sql + " where pindao=" + "'" + quote(menuId) + "'" +
                    " and layers=" + "'" + layersText + "'" +
                    " and pid=" + "'" + quote(topId) + "'";
        }

        query = new QueryImpl();
        String[][] rows=null;
        query.setConn(conn,stmt);
        query.setSql(sqlText);
        // The page size is set to the int maximum so one page can hold every matching row.
        query.setPageSize(Integer.MAX_VALUE);
        query.load();
        rows = query.getDatas();
        for (int i = 0; i < rows.length; i++) {
            String childTopId = rows[i][0];
            MenuBean menuBean = new MenuBean();
            menuBean.setId(new Integer(rows[i][0]));
            menuBean.setPid(rows[i][1]);
            menuBean.setMenuName(rows[i][3]);
            menuBean.setMenuURL(rows[i][4]);
            menuBean.setViewAppName(rows[i][5]);
            menuBean.setImage(rows[i][6]);
            menuBean.setRole(rows[i][7]);
            menuBean.setParameter(rows[i][8]);
            // The bean is added before recursing into its children, giving pre-order: a parent,
            // its whole subtree, then its next sibling.
            menus.addElement(menuBean);
            createMenuTree(layers + 1, childTopId);
        }
    }
    private String getJsCode()
    {
        StringBuffer strBuf=new StringBuffer();

// Root node 0 with parent -1 carries the escaped channel name; top-level entries attach to it.
strBuf.append("d.add(0,-1,'"+escapeText(pindaoName)+"');\n");
        for (int i=0; i < menus.size();i++ ) {
            MenuBean menuBean=(MenuBean) menus.elementAt(i);
            String id=new Integer(menuBean.getId()).toString();
            String menuName=escapeText(menuBean.getMenuName());
            String url=menuBean.getMenuURL();
            // The node link always points to the edit action for this id, for example
            // EditMenu.do?id=17.
            url="EditMenu.do?id="+id;
            String del="DelMenu.do?vid=MENU&id="+id+";";
            // The name was escaped before these tags are appended, so only the links stay markup:
            // edit opens in frame right, delete in frame left.
            menuName=menuName+"&nbsp;<a href="+url+" target=right>修改</a>";
            menuName=menuName+"&nbsp;<a href="+del+" target=left>删除</a>";
            // A pid of "0" marks a top-level item, which is attached to root 0 with 'left' as the
            // last argument; all others attach to their stored pid with 'right'.
            if (menuBean.getPid().equals("0")){
                strBuf.append("d.add('"+id+"',0,'"+menuName+"','"+ url + "','"+menuName+"'"+",'left');\n");
            }else{
                String pid=menuBean.getPid();
                strBuf.append("d.add('"+id+"','"+pid+"','"+menuName+"','"+ url + "','"+menuName+"'"+",'right');\n");
            }
        }
        return strBuf.toString();
    }

    private static String quote(String value)
    {
        // Doubling apostrophes keeps the value inside a single-quoted SQL literal; a null stays
        // null and concatenates as the text null.
        return value == null ? null : value.replace("'", "''");
    }

    public static String escapeText(String value)
    {
        if (value == null) {
            return null;
        }
        // The & replacement runs first so the ampersands of later entities are not escaped again.
        // The apostrophe becomes &#39; so it cannot close the single-quoted JavaScript string, and
        // CR/LF become \r and \n so the literal stays on one line; Tom's <b> becomes Tom&#39;s
        // &lt;b&gt;.
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;").replace("\\", "\\\\")
                .replace("\r", "\\r").replace("\n", "\\n");
    }

    /**
     * The channel's menu id, matched against T_MENU.pindao on every layer.
     */
    private String menuId;
    /**
     * Flat pre-order list of MenuBean filled by createMenuTree and read by getJsCode.
     */
    private Vector menus = new Vector();
    /**
     * Label of the root node.
     */
    private String pindaoName;
}

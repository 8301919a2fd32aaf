/*
 * Builds an XML menu list for the menu set chosen by the "id" request parameter, keeping only the
 * entries whose role the logged-in user holds. afterSourceAction loads the set's title, then
 * createMenuTree walks T_MENU depth-first from parent "0" and appends each permitted row to the
 * shared menus vector. getJsCode then turns that vector into one flat menu element per entry and
 * writes it to the response. menuId must be set before createMenuTree runs, because the top-level
 * query filters on it.
 */
package com.telnovio.base.action;

import com.telnovio.http.SourceAction;
import com.telnovio.model.MenuBean;
import com.telnovio.model.Permit;
import com.telnovio.model.PinDao;
import com.telnovio.util.StringUtils;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
* <p>Description:产生菜单的JS代码</p>
 */
public class AjaxEasyUIMenu extends SourceAction
{	
	/**
	 * Filled by createMenuTree in depth-first order, so each parent is added before its own
	 * children and getJsCode emits parents ahead of their descendants.
	 */
	private  Vector menus = new Vector();
	private String menuId;
	private String pindaoName;
	
	public void afterSourceAction(HttpServletRequest request, HttpServletResponse response) throws Exception 
	{			
		response.setContentType("text/xml; charset=utf-8");
		menuId = request.getParameter("id");
		PinDao pinDao = new PinDao();
		pinDao.setConn(conn,stmt);
		pinDao.setMenuID(menuId);
		pinDao.loadByMenuId();
		pindaoName = pinDao.getMenuName();
		// Layer 0 with parent "0" selects the root entries of the requested set; deeper layers
		// query by parent id alone.
		createMenuTree(0,"0"); 
		String jsCode = this.getJsCode();
		response.getWriter().write(jsCode);
	}
	public void createMenuTree(int layers,String topId)  throws Exception
	{
		// Layers 0 to 5 are read, so entries below the sixth level are never loaded and a cycle of
		// parent ids cannot recurse without end.
		if( layers==6)
			return ;    //最多允许有六层的树
		String sql ="Select universalid,pid,sName,sURL,sViewAppName,sImage,Role,sParameter FROM T_MENU ";           
		if( layers == 0)
    		sql  +=  " where pindao="+ f(menuId)+ " and pid=" +f(topId) +" order by pos" ;
    	else
    		sql  +=  " where  pid=" +f(topId) +" order by pos" ;
        Permit permition = new Permit();
        permition.setConn(conn, stmt);
        // The role list is fetched again on every recursive call, once per parent whose children
        // are read.
        permition.setLoginId(new Integer(oasession.getLoginID().intValue()));
        Vector myRoles = permition.getMyRoles();
        String aDatas[][] = this.getDataList(sql);
        for(int i=0;i<aDatas.length;i++)
        {			    
	        // Column 6 is the entry's role. A rejected entry also drops its whole subtree, because
	        // the recursion into its children happens only inside this branch.
	        if ( myRoles.contains(aDatas[i][6]))
	        {
		        String topId_  = aDatas[i][0]; 
		        MenuBean menuBean = new MenuBean();
			    menuBean.setId( new Integer(aDatas[i][0]));
			    menuBean.setPid ( aDatas[i][1]);
			    menuBean.setMenuName(aDatas[i][2]);
				menuBean.setMenuURL(aDatas[i][3]);
				menuBean.setViewAppName(aDatas[i][4]);
				menuBean.setImage (aDatas[i][5]);
				menuBean.setRole(aDatas[i][6]);
				menuBean.setParameter(aDatas[i][7]);
				menus.addElement( menuBean ) ;
				createMenuTree(layers+1,topId_);	
		     }
        }
	}	
	private String getJsCode()
	{	
		StringBuffer strBuf = new StringBuffer ();		
		strBuf.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>\n");
		strBuf.append("<menus title=\""+pindaoName+"\">\n");
		for (int i=0;i<menus.size();i++)
		{
			MenuBean menuBean = ( MenuBean ) menus.elementAt(i);
			String id = (new Integer(menuBean.getId())).toString();
			String menuName = menuBean.getMenuName ();
			String url = menuBean.getMenuURL();
			String img = menuBean.getImage ();
			String viewApp = menuBean.getViewAppName();
			String param =  menuBean. getParameter();
			//替换参数中的不合法字符
			if(param!=null)
			{
				param = StringUtils.replace(param,"&", "&amp;");	
				param = StringUtils.replace(param,"\\", "/");
			}
		    // For example, url "list.jsp", view "v1" and param "a=1&b=2" give
		    // "list.jsp?v=v1&amp;a=1&amp;b=2".
		    url +="?v=" + viewApp+"&amp;"+ param;	
		    String pid = menuBean.getPid();
			// Top-level entries always get url "#", so only child entries carry the built link.
			if ( pid.equals("0") ) 
			{
				strBuf.append("<menu img=\""+img+"\""+" id=\""+id+"\""+" pid=\""+0+"\""+ " name=\""+menuName+"\"" +" url=\"#\""+" tip=\""+menuName+"\""+" target=\"doc1\" />\n");
			}
			else
			{
				strBuf.append("<menu img=\""+img+"\""+" id=\""+id+"\""+" pid=\""+pid+"\""+ " name=\""+menuName+"\"" +" url=\""+url+"\""+" tip=\""+menuName+"\""+" target=\"doc1\" />\n");	 
			}
		}		
		strBuf.append("</menus>\n");
		return strBuf.toString() ;
	}
}

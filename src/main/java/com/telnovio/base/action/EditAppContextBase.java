/*
 * Prepares the edit page for one application context. The record is loaded by "id" and copied into
 * a bean. The request also gets every book, the books already linked to this context through
 * t_appcontextbasebook, and the top-level groups (pid '0'), and then control is forwarded to the
 * JSP.
 */
package com.telnovio.base.action;

import com.telnovio.http.SourceAction;
import com.telnovio.model.AppContextBase;
import com.telnovio.model.AppContextBaseBean;
import com.telnovio.model.Group;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanUtils;

/**
 * <p>Description: 编辑数据库应用环境</p>
 */
public class EditAppContextBase extends SourceAction
{
	public void afterSourceAction(HttpServletRequest request, HttpServletResponse response)throws Exception
	{
        response.setContentType("text/html; charset=gb2312");
		String id=  request.getParameter("id");
		AppContextBase appContextBase= new AppContextBase();
		appContextBase.setConn(conn,stmt);
		AppContextBaseBean acbb= new AppContextBaseBean();
		appContextBase.setId(id);
		appContextBase.loadFromDb();
		// BeanUtils copies same-named properties from the loaded model (second argument) into the
		// bean (first argument).
		BeanUtils.copyProperties(acbb,appContextBase);		
		request.setAttribute("appContextBase",acbb );
		request.setAttribute("id", request.getParameter("id"));
		String sql = "select universalid,menuid,sname from t_pindao" ;
		request.setAttribute("books",this.getDataList(sql));	
		// Each row holds book id, menu id and name for a book already linked to this context.
		sql="select a.bookid,b.menuid,b.sname from  t_appcontextbasebook "
			+"   as a join t_pindao b "
			+"    on a.bookid=b.universalid  and appid="+f(id);
		request.setAttribute("savedBooks",this.getDataList(sql));
		sql = "select universalid, groupname from t_group " +
				" where pid='0'";
		request.setAttribute("groups",this.getDataList(sql));
		// The bean is already a request attribute, but it is the same object, so the group name
		// set here still reaches the page. An empty group id gets a placeholder label instead of a
		// lookup.
		if(acbb.getGroupid().equals(""))
			acbb.setGroupName("选择");
		else
		{
		 Group g= new Group();
		 g.close();
		 g.setConn(conn,stmt);
		 g.setId(new Integer(acbb.getGroupid()));
		 g.loadFromDb();
		 acbb.setGroupName(g.getGroupName());
		}
		this.callURI("/admin/EditAppContextBase.jsp",request,response);
		
		
	}
	
}

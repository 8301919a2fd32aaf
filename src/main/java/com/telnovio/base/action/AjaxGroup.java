/*
 * Returns as XML the organization groups below the group given by the "id" parameter.
 * GroupTree.createTree supplies the GroupBean list. getJsCode first writes a synthetic root
 * element that carries the requested id and the fixed title, then writes one menu element per
 * group, using the group's ancestor id as pid.
 */
package com.telnovio.base.action;

import com.telnovio.http.SourceAction;
import com.telnovio.model.GroupBean;
import com.telnovio.model.GroupTree;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
* <p>Description:产生菜单的JS代码</p>
 */
public class AjaxGroup extends SourceAction
{	
	
	private  Vector menus = new Vector();
	private String menuId;
	/**
	 * Fixed label used for the list title and for both the name and the tip of the synthetic root
	 * element.
	 */
	private String pindaoName = "组织";
	
	public void afterSourceAction(HttpServletRequest request, HttpServletResponse response) throws Exception 
	{			
		response.setContentType("text/xml; charset=utf-8");
		GroupTree groupTree = new GroupTree();
		groupTree.setConn(conn,stmt );
		String rootId = request.getParameter("id");
		// Replaces the field's initial empty vector with the list built by GroupTree for this
		// root.
		menus = groupTree.createTree(rootId);
		String jsCode = this.getJsCode(rootId);
		response.getWriter().write(jsCode);
		System.out.print(jsCode);
		
	}

	
	private String getJsCode(String top)
	{	
		StringBuffer strBuf = new StringBuffer ();		
		strBuf.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>\n");
		strBuf.append("<menus title=\""+pindaoName+"\">\n");
		// The synthetic root uses the requested id, so groups whose ancestor is that id attach
		// under it; its own pid is 0.
		strBuf.append("<menu img=\""+""+"\""+" id=\""+escapeXml(top)+"\""+" pid=\""+0+"\""+ " name=\""+pindaoName+"\"" +" url=\""+"\""+" tip=\""+pindaoName+"\""+" target=\"doc1\" />\n");
		for (int i=0;i<menus.size();i++)
		{
			GroupBean groupBean = ( GroupBean ) menus.elementAt(i);
			String id = (new Integer(groupBean.getId())).toString();
			String menuName = groupBean.getGroupName ();
			String url = "";
			String img = "";
		    String pid = groupBean.getAncestorID ();
			// Groups whose ancestor is "0" are written with a literal pid of 0; both branches
			// otherwise produce the same element.
			if ( pid.equals("0") ) 
			{
				strBuf.append("<menu img=\""+img+"\""+" id=\""+id+"\""+" pid=\""+0+"\""+ " name=\""+menuName+"\"" +" url=\""+url+"\""+" tip=\""+menuName+"\""+" target=\"doc1\" />\n");
			}
			else
			{
				strBuf.append("<menu img=\""+img+"\""+" id=\""+id+"\""+" pid=\""+pid+"\""+ " name=\""+menuName+"\"" +" url=\""+url+"\""+" tip=\""+menuName+"\""+" target=\"doc1\" />\n");	 
			}
		}		
		strBuf.append("</menus>\n");
		return strBuf.toString() ;
	}

	/**
	 * Replaces the five XML special characters with entity references so the value can sit inside
	 * a double-quoted attribute; for example, "a&b" becomes "a&amp;b". A null input returns null.
	 */
	private static String escapeXml(String s)
	{
		if (s == null) return null;
		StringBuffer b = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
				case '&': b.append("&amp;"); break;
				case '<': b.append("&lt;"); break;
				case '>': b.append("&gt;"); break;
				case '"': b.append("&quot;"); break;
				case '\'': b.append("&apos;"); break;
				default: b.append(c);
			}
		}
		return b.toString();
	}
	
	
}

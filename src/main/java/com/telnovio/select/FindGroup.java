/*
 * Searches for group names containing the name request parameter and answers with UTF-8 XML
 * holding one result element per match. The built SQL and every returned name are logged at INFO
 * level.
 */
package com.telnovio.select;

import com.telnovio.http.SourceAction;

import java.io.PrintWriter;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FindGroup extends SourceAction{
	
	//输入框内容完成后事件
	public void afterSourceAction(HttpServletRequest request,HttpServletResponse response) throws Exception{
	    String name = request.getParameter("name");
	    // 转义单引号,防止SQL注入
	    if(name != null) name = name.replace("\\", "\\\\").replace("'", "''");
	    response.setContentType("text/xml; charset=utf-8"); 
		PrintWriter out=response.getWriter();
	    StringBuffer str = new StringBuffer();
	    str.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>\n");
	    str.append("<response>\n");
	    str.append("<method>isExistedUid</method>\n");
	    // The value sits between % wildcards, so it matches anywhere in groupname: name=adm finds
	    // admin and badmin. A missing parameter searches for the text null.
	    String sql = "SELECT groupname FROM T_group WHERE groupname like '%"+name+"%'";
	    Logger.getLogger(this.getClass().getName()).info(sql);
	    String[][] groups = getDataList(sql);
	    for(Integer i=0;i<groups.length;i++){
	    	str.append("<result>"+groups[i][0]+"</result>\n"); 
	        Logger.getLogger(this.getClass().getName()).info(groups[i][0]);
	    }
	    str.append("</response>\n");
		out.println(str.toString());
	};

}

/*
 * Lists the display names of one group's members as UTF-8 XML. The subquery picks usernames from
 * T_GROUPXUSER for the id parameter, and the join to t_user on user_id adds each member's
 * user_name.
 */
package com.telnovio.select;

import com.telnovio.http.SourceAction;

import java.io.PrintWriter;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FindGroupUser extends SourceAction{
	
	//输入框内容完成后事件
	public void afterSourceAction(HttpServletRequest request,HttpServletResponse response) throws Exception{
	    String id = request.getParameter("id");
	    // 转义单引号,防止SQL注入
	    if(id != null) id = id.replace("\\", "\\\\").replace("'", "''");
	    response.setContentType("text/xml; charset=utf-8"); 
		PrintWriter out=response.getWriter();
	    StringBuffer str = new StringBuffer();
	    str.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>\n");
	    str.append("<response>\n");
	    str.append("<method>isExistedUid</method>\n");
	    String sql = "select a.username,b.user_name " +
	    " from " +
	    " ( SELECT username FROM T_GROUPXUSER WHERE  groupid='"+id+"') a,t_user b where a.username=b.user_id";
	    
	    String[][] users = getDataList(sql);
	    for(Integer i=0;i<users.length;i++){
	    	// Column 0 is the username from the group table and column 1 is the user_name from
	    	// t_user. Only column 1 goes into the response, while column 0 is logged.
	    	str.append("<result>"+users[i][1]+"</result>\n");
	    	Logger.getLogger(this.getClass().getName()).info(users[i][0]);
	    }
	    str.append("</response>\n");
	    Logger.getLogger(str.toString());
		out.println(str.toString());
	};

}

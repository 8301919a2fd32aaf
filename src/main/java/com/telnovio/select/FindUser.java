/*
 * Suggests user names that contain the username request parameter, returning them as result
 * elements in a UTF-8 XML response and logging each one at INFO level.
 */
package com.telnovio.select;

import com.telnovio.http.SourceAction;

import java.io.PrintWriter;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FindUser extends SourceAction{
	
	//输入框内容完成后事件
	public void afterSourceAction(HttpServletRequest request,HttpServletResponse response) throws Exception{
	    String username = request.getParameter("username");
	    // 转义反斜杠和单引号,防止SQL注入
	    if(username != null) username = username.replace("\\", "\\\\").replace("'", "''");
	    response.setContentType("text/xml; charset=utf-8"); 
		PrintWriter out=response.getWriter();
	    StringBuffer str = new StringBuffer();
	    str.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>\n");
	    str.append("<response>\n");
	    str.append("<method>isExistedUid</method>\n");
	    String sql = "SELECT user_name FROM T_USER WHERE User_name like '%"+username+"%'";
	    String[][] users = getDataList(sql);
	    // getDataList yields one row per match; an empty result leaves just the method element
	    // inside response.
	    for(Integer i=0;i<users.length;i++){
	    	str.append("<result>"+users[i][0]+"</result>\n");
	        Logger.getLogger(this.getClass().getName()).info(users[i][0]);
	    }
	    str.append("</response>\n");
		out.println(str.toString());
	};

}

/*
 * Same flow as the area lookup, but over the city table: the id parameter selects rows by
 * parentid, and each citycode, cityname row becomes a result element.
 */
package com.telnovio.select;

import com.telnovio.http.SourceAction;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FindCity extends SourceAction{
	
	//输入框内容完成后事件
	public void afterSourceAction(HttpServletRequest request,HttpServletResponse response) throws Exception{
	    String id = request.getParameter("id");
	    // 转义单引号,防止SQL注入
	    if(id != null) id = id.replace("\\", "\\\\").replace("'", "''");
	    // Content type and charset are set before getWriter, because the writer's encoding is
	    // fixed at the moment it is obtained.
	    response.setContentType("text/xml; charset=utf-8"); 
		PrintWriter out=response.getWriter();
	    StringBuffer str = new StringBuffer();
	    str.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>\n");
	    str.append("<response>\n");
	    str.append("<method>isExistedUid</method>\n");
	    String sql = "SELECT citycode, cityname FROM aiyou_city WHERE parentid = '"+id+"'";
	    String[][] citys = getDataList(sql);
	    for(Integer i=0;i<citys.length;i++){
	    	str.append("<result id=\""+citys[i][0]+"\" name=\""+citys[i][1]+"\">"+citys[i][0]+"</result>\n");
	    }
	    str.append("</response>\n");
		out.println(str.toString());
	};

}

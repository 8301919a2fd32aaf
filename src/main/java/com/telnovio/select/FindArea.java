/*
 * Returns, as UTF-8 XML, the areas whose parentid equals the id request parameter. getDataList
 * from SourceAction runs the query, and each row becomes a result element with the area code as id
 * and text and the area name as name.
 */
package com.telnovio.select;

import com.telnovio.http.SourceAction;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FindArea extends SourceAction{
	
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
	    String sql = "SELECT areacode,areaname FROM beigebulu_area WHERE parentid = '"+id+"'";
	    String[][] areas = getDataList(sql);
	    for(Integer i=0;i<areas.length;i++){
	    	str.append("<result id=\""+areas[i][0]+"\" name=\""+areas[i][1]+"\">"+areas[i][0]+"</result>\n");
	    }
	    str.append("</response>\n");
		out.println(str.toString());
	};

}

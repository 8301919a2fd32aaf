/*
 * Looks up one data dictionary entry by its numeric id and returns its notes text in a single
 * result element of a UTF-8 XML response. The read goes through an InforPubDict that shares this
 * action's conn and stmt.
 */
package com.telnovio.select;

import com.telnovio.http.SourceAction;
import com.telnovio.model.InforPubDict;

import java.io.PrintWriter;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 通过编号从数据库中获取数据字典内容
 *
 */
public class FindInfoDict extends SourceAction{

	public void afterSourceAction(HttpServletRequest request,HttpServletResponse response) throws Exception{
	    String id = request.getParameter("id");
	    response.setContentType("text/xml; charset=utf-8"); 
		PrintWriter out=response.getWriter();
	    StringBuffer str = new StringBuffer();
	    str.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>\n");
	    str.append("<response>\n");
	    str.append("<method>isExistedUid</method>\n");
	    InforPubDict inforPubDict = new InforPubDict();
	    inforPubDict.setConn(conn, stmt);
	    // new Integer throws NumberFormatException when id is absent or not a decimal integer, so
	    // such a request ends before any result is written.
	    inforPubDict.setId(new Integer(id));
	    inforPubDict.loadFromDb();
	    String notes = inforPubDict.getNotes();
	    Logger.getLogger(this.getClass().getName()).info(notes);
	    str.append("<result>"+notes+"</result>\n");
	    str.append("</response>\n");
		out.println(str.toString());
	};
}

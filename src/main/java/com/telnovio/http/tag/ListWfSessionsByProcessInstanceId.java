/*
 * Renders a table that tracks workflow sessions taken from the request attribute wfSessions, one
 * row per session. For each session it gets the workflow name from the process definition, then
 * points the task definition at that workflow and gets the step name. The title, names, status,
 * last user and shortened send date are escaped into cells, and each row links to TraceImg.do with
 * the session id. Any failure is printed as a stack trace followed by tag read error.
 */
package com.telnovio.http.tag;

import com.telnovio.http.AppSession;
import com.telnovio.workflow.api.ProcessEngine;
import com.telnovio.workflow.impl.WfSession;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 显示流程跟踪列表
 */
public class ListWfSessionsByProcessInstanceId extends TagSupport {

    public int doStartTag() throws JspTagException {
    	try{
    	JspWriter out = pageContext.getOut();
    	try{
    		out.print(html());
    	}catch (Exception e){
    		e.printStackTrace();
    		out.print("tag read error!");
    	}
    	}catch(IOException ioe){
    		ioe.printStackTrace();
    		System.out.print("tag read error!");
    	}
        return SKIP_BODY;
    }
	public String html() throws Exception {
		StringBuffer strBuf = new StringBuffer();
		
		ProcessEngine wfService = AppSession.getWfService();
		strBuf.append("<div class=\"forum-container\">\n");
		strBuf.append("<TABLE  border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n");
		strBuf.append("<thead>\n");
		strBuf.append("<TR>\n");
		strBuf.append("<Th>标题</Th>\n");
		strBuf.append("<Th>流程</Th>\n");
		strBuf.append("<Th>流程步骤</Th>\n");
		strBuf.append("<Th>状态</Th>\n");
		strBuf.append("<Th>发送人</Th>\n");
		strBuf.append("<Th>发送日期</Th>\n");
		strBuf.append("<Th>操作</Th>\n");
		strBuf.append("</TR>\n");
		strBuf.append("</thead>\n");
		strBuf.append("<tbody id=\"tab\">\n");
		

		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		


		// The attribute must hold a list; if it is absent, sessions.size() throws and the page
		// shows tag read error.
		List<WfSession> sessions = (List<WfSession>)(request.getAttribute("wfSessions"));
		
		
		
		for(int i = 0; i < sessions.size(); i++){
			WfSession s = sessions.get(i);
			String wf = wfService.getPdf().getName(s.getWorkflow());
			// Points the task definition at this session's workflow before the step name is read,
			// because sessions in the list can belong to different workflows.
			wfService.getTaskDf().setWfid(s.getWorkflow());
			String task = wfService.getTaskDf().getName(s.getTask());
			s.getUsers();
			String id = s.getId();
			String title = s.getItemValue();
			String lastUser = s.getLastUser();
			String fromDate = s.getFromDate();
			 
			// Parses the yyyy-MM-dd HH:mm:ss form and reformats it as MM-dd HH:mm, which drops the
			// year and the seconds. A value in any other form throws ParseException, and the whole
			// table is replaced by tag read error.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			
			Date date = df.parse(fromDate);
			df = new SimpleDateFormat("MM-dd HH:mm");
			fromDate = df.format(date);
			
			strBuf.append("<tr>\n");
			strBuf.append(this.td(title));
			strBuf.append(this.td(wf));
			strBuf.append(this.td(task));
			strBuf.append(this.td(s.getStatus()));

			strBuf.append(this.td(lastUser));
			strBuf.append(this.td(fromDate));
			strBuf.append("<td><a href=\"TraceImg.do?id="+escapeHtml(id)+"\" target='tracewf'>跟踪</a></td>");
			strBuf.append("</tr>\n");
		}
		
	
		strBuf.append("</tbody>\n");
		strBuf.append("</table>\n");
		strBuf.append("</div>\n");
		
		return strBuf.toString();
	}	
	
	/**
	 * Puts the same escaped text in the cell's title attribute and in its body, so the full text
	 * also appears as a tooltip.
	 */
	private String td(String text){
		StringBuilder sb = new StringBuilder();
		String escaped = escapeHtml(text);
		sb.append("<td title=\"").append(escaped).append("\">");
		sb.append(escaped);
		sb.append("</td>\n");
		return sb.toString();
	}

	/**
	 * Null becomes the text null through String.valueOf; the five characters replaced are the ones
	 * that can close an attribute or open a tag.
	 */
	private static String escapeHtml(String text){
		String s = String.valueOf(text);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}

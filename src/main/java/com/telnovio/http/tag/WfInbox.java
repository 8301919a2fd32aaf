/*
 * A JSP tag that renders the logged-in user's workflow tasks as an HTML table with a paging bar
 * above and below it. The type attribute picks the filter in list: 1 is tasks assigned to the
 * user, 2 is tasks the user last sent, and 3 is tasks where the user is the app manager. html()
 * then sorts the result by send date using the "sort" request parameter and shows 20 rows of the
 * zero-based page given by "p". doStartTag writes the finished markup to the page.
 */
package com.telnovio.http.tag;

import com.telnovio.http.AppSession;
import com.telnovio.util.IAppSession;
import com.telnovio.workflow.api.ProcessEngine;
import com.telnovio.workflow.impl.WfService;
import com.telnovio.workflow.impl.WfSession;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 待办标签
 */
@SuppressWarnings("serial")
public class WfInbox extends TagSupport   
{
	
	/**
	 * Holds a number string that html() parses; values other than 1, 2 or 3 make list return an
	 * empty list.
	 */
	private String type;
	/**
	 * The default 0 sorts newest first, the same as 1, because the comparator only treats 2
	 * specially; the value is also written into the page-bar links.
	 */
	private Integer sort=0;
    private Integer page=0;
	
	public Integer getPage() {
		return page;
	}
	public void setPage(Integer page) {
		this.page = page;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	/**
	 * Any exception from html() is replaced on the page by "tag read error!", while an IOException
	 * from the writer is only logged; the tag body is always skipped.
	 */
	public int doStartTag() throws JspTagException 
	{
		try
		{
		 JspWriter out = pageContext.getOut();
		  try
		  {
     	    out.print(this.html());
     	  }
     	  catch(Exception e)
     	  {
            e.printStackTrace();
     	  	out.print("tag read error!");
     	  }
	   }
	   catch(IOException ioe)
	   {
		   ioe.printStackTrace();
			   System.out.print("tag read error!");
	   }
	   return SKIP_BODY; 
	}
	
	public String  html() throws Exception
	{
    	StringBuffer strBuf=new StringBuffer();
    	
    	ProcessEngine wfService=AppSession.getWfService();
    	
    	
    	// A null or non-numeric type throws here, and doStartTag reports that as the error text.
    	List<WfSession> myWfSessions=list(Integer.valueOf(type));
    	
    	HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
    	
    	try
    	{
    	  // This is assigned before buildPageBar runs, so the page links carry the sort order the
    	  // request asked for.
    	  sort=new Integer(request.getParameter("sort"));
    	}
    	catch(Exception e)
    	{
    		// 参数缺失或非数字时保留原排序方式
    	}
    	// Sort 2 puts the oldest send date first; any other value puts the newest first.
    	WfListComparator comp = new WfListComparator(sort);
    	Collections.sort(myWfSessions, comp);
        // The bar is built once from the full filtered count and appended both above and below the
        // table.
        String pageBar=this.buildPageBar(myWfSessions.size());
    	strBuf.append(pageBar+
    			"<div class=\"forum-container\">\n"+
    			"<TABLE  border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n"+
    			"<thead>\n"+
    			"<TR>\n"+
    			"<Th>标题</Th>\n"+
    			"<Th>流程</Th>\n"+
    			"<Th>流程步骤</Th>\n"+
    			"<Th>状态</Th>\n"+
    			"<Th>发送人</Th>\n"+
    			"<Th>发送日期</Th>\n"+
    			"<Th>操作</Th>\n"+
    			"</TR>\n"+
    			"</thead>\n"+
    			"<tbody id=\"tab\">\n");
    	
    	 // Zero-based page index; a missing or non-numeric "p" shows the first page.
    	 Integer page=0;
    	 try
    	 {
    		 page=new Integer(request.getParameter("p"));
    	 }
    	 catch(Exception ex)
    	 {
    		 page=0;
    	 }
    	
    
		 // For example, p=2 shows indexes 40 to 59 and stops early at the list size, while a
		 // negative p starts below zero so no rows are shown.
		 for(int i=new Integer(page)*20;i>=0&&i<new Integer(page+1)*20&&i<(myWfSessions.size());i++)
		 {
			 WfSession wfSession=myWfSessions.get(i);
			  String wf=wfService.getPdf().getName(wfSession.getWorkflow());
	    	  // The task definitions object is shared by all rows, so it is pointed at this row's
	    	  // workflow before the task name is looked up.
	    	  wfService.getTaskDf().setWfid(wfSession.getWorkflow());
	    	  String task=wfService.getTaskDf().getName(wfSession.getTask());
	    	  wfSession.getUsers();
	    	  String id=wfSession.getId();
	    	  String title=wfSession.getItemValue();
	    	  String lastUser=wfSession.getLastUser();
	    	  String fromDate=wfSession.getFromDate();
	    	  
	    	  // fromDate must match "yyyy-MM-dd HH:mm:ss", or the ParseException aborts the whole
	    	  // table; it is shown as month-day hour:minute, without the year and seconds.
	    	  SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    	  Date date=df.parse(fromDate);
	    	  df = new SimpleDateFormat("MM-dd HH:mm");
	    	  fromDate=df.format(date);
	    	   // Text cells are escaped through td, but id and the context path go into the link
	    	   // URLs as they are.
	    	   strBuf.append("<tr>\n"+
	                        td(title)+
	                        td(wf)+
	                        td(task)+	  
	                        td(wfSession.getStatus())+  
	                        td(lastUser)+
	                        td(fromDate)+
	                      "<td><a href=\"TraceImg.do?id="+id+"\" target='tracewf'>跟踪</a>|<a href=\""+request.getContextPath()+"/OpenRunTask.do?id="+id+"\" >办理</a></td>"+
	                      "</tr>\n");
		  
		 
		 }
		  strBuf.append(
  			"</tbody>\n"+
			"</table>\n"+
			"</div>\n"+pageBar);
    	
		return strBuf.toString();
	}
	
	/**
	 * A null value is shown as the text "null"; the same escaped value fills the title attribute
	 * so hovering shows the full text.
	 */
	private String td(String text)
	{
		String value=escapeHtml(String.valueOf(text));
		return "<td title=\""+value+"\">"+value+"</td>\n";
	}
	
	/**
	 * Replaces the five characters that could end an element's text or a single- or double-quoted
	 * attribute value.
	 */
	private static String escapeHtml(String text)
	{
		StringBuilder sb=new StringBuilder(text.length());
		for(int i=0;i<text.length();i++)
		{
			char c=text.charAt(i);
			switch(c)
			{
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
	
	
	private List<WfSession> list(int type)
	{
		ProcessEngine wfService=AppSession.getWfService();
		
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		// Requires an existing session that holds an "oasession" attribute; otherwise this throws.
		HttpSession session = request.getSession(false);
	    IAppSession oasession=(IAppSession) session.getAttribute("oasession");

		String user=oasession.getUserName();
		
		List<WfSession> wfSessions=wfService.getWfSessionsService().refresh();// 运行中的流程实例的所有任务
		
		List<WfSession> myWfSessions=new ArrayList<WfSession>();
		 System.out.println("============="+user);
		switch(type)
		{
		  case 1:
			  for(int i=0;i<wfSessions.size();i++)
			  {
			      WfSession wfSession=wfSessions.get(i);
			      // Matches either an exact user string or a user contained in a multi-user value.
			      if (wfSession.getUsers().equals(user)||WfService.containsUser(wfSession.getUsers(),user))
			      {
			    	  myWfSessions.add(wfSession);
			      }
			  }
			  break;
		  case 2:
			  for(int i=0;i<wfSessions.size();i++)
			  {
			      WfSession wfSession=wfSessions.get(i);
			      if (wfSession.getLastUser().equals(user))
			      {
			    	  myWfSessions.add(wfSession);
			    	  
			      }
			  }
			  break;
		  case 3:
			  for(int i=0;i<wfSessions.size();i++)
			  {
			      WfSession wfSession=wfSessions.get(i);
			      if (wfSession.getAppManagerUser().equals(user))
			      {
			    	  myWfSessions.add(wfSession);
			      }
			  }
			  break;
		}
    	
		return myWfSessions;
	}
	
	
	private String buildPageBar(int total)
	{
		 StringBuffer strBuf=new StringBuffer();
		 int rows=20;//每页多少行
		 // Integer division: 45 rows gives (44/20)+1 = 3 pages, and 0 rows gives (-1/20)+1 = 1, so
		 // at least one link always appears.
		 int pages=((total-1)/rows)+1;//一共多少页
		 strBuf.append("<div id=\"wf-page-bar\">");
		 strBuf.append("<select id=\"sortType\">");
		 strBuf.append("<option value =\"1\">最新发送日期</option>"); 
		 strBuf.append("<option value =\"2\">最早发送日期</option>"); 
		 strBuf.append("</select>");
		 
		 strBuf.append("<span>每页20条,共"+total+"条</span>");
		 for(int i=0;i<pages;i++)
		 {
			 // The client-side go receives the zero-based page index and the current sort, while
			 // the link label is one-based.
			 strBuf.append("<a  style=\"width:30px;\" href=\"#\" onclick=\"go("+i+","+sort+")\">"+(new Integer(i+1)).toString()+"</a>");
			 
		 }
		 strBuf.append("</div>");

		 return strBuf.toString();
		 
	}	
}

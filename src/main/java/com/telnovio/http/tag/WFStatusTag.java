/*
 * Writes a block of hidden form inputs that describe the current workflow step, read from the
 * WfSession stored in the request attribute wfSession. doStartTag prints what html builds and
 * skips the tag body. Fields backed by session data carry its values. Others, such as JumpTask or
 * JumpUsers, are written empty so the page has named slots to fill before it submits. Any failure
 * while building prints an error text in place of the inputs.
 */
package com.telnovio.http.tag;

import com.telnovio.http.AppSession;
import com.telnovio.workflow.api.ProcessEngine;
import com.telnovio.workflow.impl.ExcutionServiceImpl;
import com.telnovio.workflow.impl.WfSession;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.springframework.context.ApplicationContext;

/**
 * 流程引擎隐藏元素标签
 */
public class WFStatusTag extends TagSupport
{
	private String id;
	private String content;
	
	
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * An exception from html is caught and replaced by the text tag read error! in the page; only
	 * a failing writer sends that message to standard output instead.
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
     		  out.print("tag read error!");
     	  }
	   }
	   catch(IOException ioe)
	   {
			   System.out.print("tag read error!");
	   }
	   return SKIP_BODY; 
	}
	
	public String html() throws Exception
	{
		
		ApplicationContext cxt=AppSession.getApplicationContext();
    	ProcessEngine service=(ProcessEngine) cxt.getBean("wFService");
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
    	WfSession wfSession=(WfSession) request.getAttribute("wfSession");
    	StringBuffer strBuf=new StringBuffer();
    	strBuf.append(hide("id",wfSession.getId()));
    	strBuf.append(hide("LastTask",wfSession.getLastTask()));
    	strBuf.append(hide("LastUser",wfSession.getLastUser()));
    	strBuf.append(hide("Task",wfSession.getTask()));
    	strBuf.append(hide("SelectNextTask"));
    	strBuf.append(hide("Workflow",wfSession.getWorkflow()));
    	strBuf.append(hide("JumpTask"));
    	strBuf.append(hide("DistTask",wfSession.getDistTask()));
    	// Item1 comes from the process definition of the task instance, which is cast to
    	// ExcutionServiceImpl; any other implementation there ends in a ClassCastException and the
    	// error text.
    	strBuf.append(hide("Item1",((ExcutionServiceImpl)wfSession.getTaskIntance()).getPdf().getItem(wfSession.getWorkflow())));
    	strBuf.append(hide("JumpUsers"));
    	strBuf.append(hide("DecisionUsers"));
    	strBuf.append(hide("$$Users"));
    	strBuf.append(hide("SelectCycleUser"));
    	strBuf.append(hide("SelectCycleOwner"));
    	strBuf.append(hide("SelectViewUser"));
		return strBuf.toString();

	}
	
	/**
	 * Name and id get the same value, so the element can be reached both as a submitted form field
	 * and by its id.
	 */
	public static String hide(String name)
	{
		      	
    	return "<input type=\"hidden\" name=\""+name+"\" id=\""+name+"\" value=\"\">";
	}
	
	public static String hide(String name,String value)
	{
		      	
    	// A null value is written as "", not as the text "null" that an action would take as a task id.
    	return "<input type=\"hidden\" name=\""+name+"\" id=\""+name+"\"  value=\""+(value==null?"":value)+"\">";
	}
	

}

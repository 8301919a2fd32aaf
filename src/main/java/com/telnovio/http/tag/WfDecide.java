/*
 * Renders a selection list of the tasks that the current task of the request's WfSession can hand
 * over to, for a decision dialog. html asks the process engine's task definition for these rows
 * after pointing it at the session's workflow. doStartTag prints the result, or an error text if
 * building fails.
 */
package com.telnovio.http.tag;

import com.telnovio.http.AppSession;
import com.telnovio.workflow.api.ProcessEngine;
import com.telnovio.workflow.iface.ITaskDefinition;
import com.telnovio.workflow.impl.WfSession;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 任务判断标签
 */
public class WfDecide extends TagSupport
{
    private String size;
    private String id;
	
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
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

	
	public  String  html() throws Exception
	{
		ProcessEngine service=AppSession.getWfService();
		
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		
    	WfSession wfSession=(WfSession) request.getAttribute("wfSession");
    	
    	ITaskDefinition taskDf=service.getTaskDf();
    	taskDf.setWfid(wfSession.getWorkflow());
    	String[][] jumps=taskDf.getDisTasks(wfSession.getTask());
    	// A single row means there is nothing to choose, so the text 无 is written in place of the
    	// list.
    	if (jumps.length==1) return "无";
    	StringBuffer strBuf=new StringBuffer();
    	strBuf.append("<div  title=\"任务\" id=\"DlgDecide\">");
    	strBuf.append("<li><select size=\""+getSize()+"\" name=\""+getId()+"\" id=\""+getId()+"\" style=\"width:260px;height:200px;\"></li>");
    	for(int i=0;i<jumps.length;i++)
    	{
    		// Each row holds the option value at index 0 and its label at index 1; size and id
    		// come from the tag's attributes, and id also names the submitted field.
    		strBuf.append("<option value="+jumps[i][0]+">"+jumps[i][1]+"</option>");
    	}
    	strBuf.append("</select></div>");
		
    	return strBuf.toString();
		
	}

}

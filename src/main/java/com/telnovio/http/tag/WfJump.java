/*
 * Renders the jump dialog when the current task of the request's WfSession allows jumping. The
 * dialog holds a list of every step of the session's workflow, a read-only field and a link for
 * picking the target user. doStartTag prints what html builds, or an error text if it throws, and
 * skips the body.
 */
package com.telnovio.http.tag;

import com.telnovio.http.AppSession;
import com.telnovio.workflow.api.ProcessEngine;
import com.telnovio.workflow.iface.IProcessDefinition;
import com.telnovio.workflow.impl.WfConst;
import com.telnovio.workflow.impl.WfSession;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 工作流任务跳转标签
 */
public class WfJump extends TagSupport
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
			   System.out.print("tag read error!");
			   ioe.printStackTrace();
	   }
	   return SKIP_BODY; 
	}
	
	public String html() throws Exception
	{
		ProcessEngine service=AppSession.getWfService();
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
    	WfSession wfSession=(WfSession) request.getAttribute("wfSession");
    	String jumpSel=service.getTaskDf().getJumpSel(wfSession.getTask());
    	// Only the value WfConst.JUMPSELOK enables jumping; any other setting writes 无 instead of
    	// the dialog.
    	if (!jumpSel.equals(WfConst.JUMPSELOK)) return "无";
    	
    	IProcessDefinition pdf=service.getPdf();
    	String[][] jumps=pdf.getSteps(wfSession.getWorkflow());
    	StringBuffer strBuf=new StringBuffer();
    	strBuf.append("<div title=\"跳转\" id=\"DlgJump\">");
    	strBuf.append("<li><select size=\""+getSize()+"\" name=\""+getId()+"\" id=\""+getId()+"\" style=\"width:400px;height:400px;\"></li>");
    	for(int i=0;i<jumps.length;i++)
    	{
    		// Each step row gives the option value at index 0 and the label at index 1; size and
    		// id come from the tag's attributes.
    		strBuf.append("<option value="+jumps[i][0]+">"+jumps[i][1]+"</option>");
    	}
    	// The user field is readonly, so nobody can type into it; btn-jump-user is the id the
    	// selection link exposes.
    	strBuf.append("<li><input name=\"jumpUser_\" style=\"width:400px;\" id=\"jumpUser_\" readonly><a href=\"#\"  id=\"btn-jump-user\" >选择</a></li>");
    	strBuf.append("</div>");
		return strBuf.toString();
	}
	

	

}

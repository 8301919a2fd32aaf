/*
 * Prints the markup that the Spring bean wfHandleService returns for this tag's id, the id
 * attribute that TagSupport already holds. The bean is looked up again on every tag start. A
 * failure prints the stack trace and writes an error text instead, and the body is always skipped.
 */
package com.telnovio.http.tag;

import com.telnovio.http.AppSession;
import com.telnovio.http.tag.service.WfHandleService;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.springframework.context.ApplicationContext;

/**
 * 工作流经办标签
 */

@SuppressWarnings("serial")
public class WfHandle extends TagSupport
{
	
	public int doStartTag() throws JspTagException 
	{
		try
		{
		 JspWriter out = pageContext.getOut();
		 try
		 {
		  		  ApplicationContext cxt=AppSession.getApplicationContext();
			 		  WfHandleService service=(WfHandleService) cxt.getBean("wfHandleService");
     		  out.print(service.load(id));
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
	
}

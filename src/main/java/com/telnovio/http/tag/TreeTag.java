/*
 * Wraps option markup from PageUtil.getGroupSelect in a select whose name and id come from the
 * tag's id attribute. PageUtil is initialised before the call and closed after it.
 */
package com.telnovio.http.tag;

import com.telnovio.jdbc.PageUtil;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class TreeTag extends TagSupport {

   /**
    * Its getter and setter override TagSupport's, so the JSP id attribute lands here and names the
    * select.
    */
   private String id;
   
   public int doStartTag() throws JspTagException {
		 try {
		 	  JspWriter out = pageContext.getOut();
				try {
					out.print(this.html());
				} catch (Exception e){
					// Any failure in html, including from PageUtil, replaces the whole select with
					// error text.
					out.print("tag read error!");
				}
		 } catch(IOException ioe){
		 	 System.out.print("tag read error!");
		 }
		return SKIP_BODY; 
	}
	
	public String html() throws Exception {
		PageUtil pu = new PageUtil();
		// Must run before getGroupSelect; close at the end of html releases what init set up.
		pu.init();
		StringBuffer str = new StringBuffer();
		str.append("<select name=\"" + this.id + "\" id=\"" + id + "\">");

		String  groupSelect = pu.getGroupSelect();
		str.append(groupSelect);
		str.append("</select>");

		pu.close();
		return str.toString();
	}

	public String getId() {
	    return id;
	  }

	  public void setId(String id) {
	    this.id = id;
	  }

}

/*
 * Writes the page head fragment: a title element built from the title attribute, followed by fixed
 * stylesheet and script includes. Every include is an absolute path under /shares, except one
 * stylesheet that resolves relative to the current page. doStartTag prints the fragment, or prints
 * tag read error if building it throws.
 */
package com.telnovio.http.tag;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class HeadTag extends TagSupport {
    private String title;


    
    public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}


	public int doStartTag() throws JspTagException {
		try{
        JspWriter out = pageContext.getOut();
 
        try {
        	out.print(html());
        } catch (Exception e) {
        	out.print("tag read error!");
        }
		}catch(IOException ioe){
			System.out.print("tag read error!");
		}
        
        return SKIP_BODY;
    }


	public String html() throws Exception  {
		StringBuffer strBuf = new StringBuffer();

		// An unset title prints the word null, because string concatenation turns a null into that
		// text.
		strBuf.append("<title>"+title+"</title>");
		
		strBuf.append("<LINK REL=\"stylesheet\" TYPE=\"text/css\" HREF=\"/shares/resources/css/type1.css\" TITLE=\"F1JEE OA\">");

		strBuf.append("<link type=\"text/css\" href=\"resources/css/themes/redmond/ui.all.css\" rel=\"stylesheet\" />");
		// The base library script comes before the datepicker, its locale file and the form
		// plugin, which build on it, so this order must be kept.
		strBuf.append("<script type=\"text/javascript\" src=\"/shares/js/jquery-1.3.2.min.js\"></script>");
		
		strBuf.append("<script type=\"text/javascript\" src=\"/shares/js/ui/ui.datepicker.js\"></script>");
		strBuf.append("<script type=\"text/javascript\" src=\"/shares/js/ui/i18n/ui.datepicker-zh-TW.js\"></script>");

		strBuf.append("<script type=\"text/javascript\" src=\"/shares/js/plug-in/jquery.form.js\"></script>");
		strBuf.append("<SCRIPT LANGUAGE=\"JavaScript\"  SRC=\"/shares/js/upload.js\"></SCRIPT>");
		

		strBuf.append("<SCRIPT LANGUAGE=\"JavaScript\" SRC=\"/shares/js/strUtil.js\"></SCRIPT>");
		strBuf.append("<SCRIPT LANGUAGE=\"JavaScript\" SRC=\"/shares/js/chkutil.js\"></SCRIPT>");
		strBuf.append("<SCRIPT LANGUAGE=\"JavaScript\" SRC=\"/shares/js/form.js\"></SCRIPT>");
		strBuf.append("<SCRIPT LANGUAGE=\"JavaScript\" SRC=\"/shares/js/plug-in/jquery.info.js\"></SCRIPT>");

		return strBuf.toString();
	}
}

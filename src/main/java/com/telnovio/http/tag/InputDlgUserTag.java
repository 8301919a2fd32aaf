/*
 * Renders a text input whose id and name are both the id attribute, a button beside it, and a
 * script that binds the button's click to dUser with that id. The value attribute is not the text
 * shown: it names a request attribute, and that attribute's string fills the input.
 */
package com.telnovio.http.tag;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 选择人员单行文本框
 */
public class InputDlgUserTag  extends TagSupport {
	private String id;
	private String value;

	
	

    public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}


	public String getValue() {
		return value;
	}


	public void setValue(String value) {
		this.value = value;
	}


	public int doStartTag() throws JspTagException {
    	try{
        	JspWriter out = pageContext.getOut();
        	try{
        		out.print(html());
        	}catch (Exception e){
        		out.print("tag read error!");
        	}
    	}catch(IOException ioe){
    		System.out.print("tag read error!");
    	}
        return SKIP_BODY;
    }

	public String html() throws Exception {
 		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();

		// Replaces the attribute name held in value with the text it refers to, and a missing
		// attribute leaves value empty.
		this.value =  (String)(request.getAttribute(value));
		
		if(this.value == null){
			this.value = "";
		}

		StringBuffer strBuf = new StringBuffer();
		
		// The value is escaped because it comes from request data; id is inserted as given into
		// the attributes, the button selector and the dUser call.
		strBuf.append("<input name=\""+this.id+"\" id=\""+this.id+"\" value=\""+escapeHtml(this.value)+"\"   required=\"true\" validType=\"notNull\"   />\n");
		strBuf.append("<input type=\"button\" id=\"btn-"+this.id+"\" value=\".\">");
		strBuf.append("<SCRIPT LANGUAGE=\"JavaScript\">");
		strBuf.append("$(\"#btn-"+this.id+"\").click(function() {");
		strBuf.append("dUser(\""+this.id+"\")");
		strBuf.append("});");
		strBuf.append("</SCRIPT>");
		return strBuf.toString();
	}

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

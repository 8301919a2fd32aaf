/*
 * Writes a hidden form input named "token_" holding the request attribute of the same name. An
 * unset attribute is printed as the text null.
 */
package com.telnovio.http.tag;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Title:multi submit token
 */
public class TokenTag extends TagSupport {


	public int doStartTag() throws JspTagException {
		try {
			JspWriter out = pageContext.getOut();
			try {
				String token = (String) pageContext.getRequest().getAttribute(
                    "token_");

				out
						.print("<input type=\"hidden\" name=\"token_\" id=\"token\"  value=\""
								+ token + "\">");
			} catch (Exception e) {
				e.printStackTrace();
				// Failures while reading the attribute put error text into the page. The outer
				// catch handles only a failed write, which goes to standard output instead.
				out.print("tag read error!");
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
			System.out.print("tag read error!");
		}
		return SKIP_BODY;
	}

}

/*
 * Writes one button per ViewExpandAction in the "actionList" entry of the HashMap stored in the
 * "hashMap" request attribute. Each button is labelled with the action's codeName and numbered by
 * position in its id, and it calls the page function expandAction with the action's code.
 */
package com.telnovio.http.tag;

import com.telnovio.view.ViewExpandAction;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class ViewButtonsTag extends TagSupport {


	public int doStartTag() throws JspTagException {
		try {
			JspWriter out = pageContext.getOut();
			try {
				// Any exception from html, such as a missing "hashMap" attribute or "actionList"
				// entry, prints error text instead of buttons.
				out.print(html());
			} catch (Exception e) {
				out.print("tag read error!");
			}
		} catch (IOException ioe) {
			System.out.print("tag read error!");
		}
		return SKIP_BODY;
	}


	public String html() throws Exception {
		StringBuffer strBuf = new StringBuffer();

		HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
		HashMap hashMap = (HashMap)request.getAttribute("hashMap");

		List<ViewExpandAction> actionList = (List<ViewExpandAction>)hashMap.get("actionList");
		for (int i = 0; i < actionList.size(); i++) {
			ViewExpandAction viewAction = actionList.get(i);
			String codeName = viewAction.getCodeName();
			String code = viewAction.getCode();
			// Ids count from 1, so the third action gets id "expand3"; an empty list yields an
			// empty string.
			strBuf.append("<input type=\"button\" value=\"" + codeName + "\" " +
			              "id=\"expand" + new Integer(i+1) + "\" " +
					      "onclick=\"expandAction('" + code +"')\">");
			
		}


		return strBuf.toString();
	}



}

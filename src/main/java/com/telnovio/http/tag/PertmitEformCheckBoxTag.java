/*
 * Writes a single panel titled "eformsave" containing one table row per FormBean in the "eforms"
 * request attribute. Each row has an "ids" checkbox, the form name and a save button calling
 * a(id). The checkbox is pre-checked when the form's id, as a string, matches an "id" among the
 * beans in the "ids" attribute.
 */
package com.telnovio.http.tag;

import com.telnovio.model.FormBean;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.beanutils.LazyDynaBean;

public class PertmitEformCheckBoxTag extends TagSupport {

	public int doStartTag() throws JspTagException {
		JspWriter out = pageContext.getOut();
		try {
			HttpServletRequest request = (HttpServletRequest) pageContext
					.getRequest();
			List<LazyDynaBean> ids = (List<LazyDynaBean>) request
					.getAttribute("ids");

			List<FormBean> eforms = (List<FormBean>) request
					.getAttribute("eforms");
			out.print("<div class=\"panel\" title=\"eformsave\">");
			out.print("<table>");
			out.print("<tr>");
			out.print("<th></th>");
			out.print("<th>名称</th>");
			out.print("<th>操作</th>");
			out.print("</tr>");
			for (int j = 0; j < eforms.size(); j++) {
				FormBean bean = eforms.get(j);
				out.print("<tr>");
				out.print("<td>");

				// Passing the id through Integer gives its plain decimal text, e.g. 42 becomes
				// "42". That text is what containsId compares and what the checkbox value and
				// button argument carry.
				String id = new Integer((bean).getId()).toString();
				if (this.containsId(id, ids)) {
					out.print("<input  name=\"ids\" type=\"checkbox\" value=\""
							+ id + "\" checked>");
				} else {
					out.print("<input name=\"ids\" type=\"checkbox\" value=\""
							+ id + "\">");
				}
				out.print("</td>");
				out.print("<td>");
				out.print(bean.getName());
				out.print("</td>");
				out.print("<td>");
				out.print("<input type=\"button\" value=\"save\" onclick=\"a('"
						+ id + "')\">");
				out.print("</td>");
				out.print("</tr>");

			}
			out.print("</table>");
			out.print("</div>");

			return SKIP_BODY;
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached only if printing fails; 0 is the value of SKIP_BODY.
		return 0;

	}

	/**
	 * Exact string match against each bean's "id", scanning in order; an empty "ids" list leaves
	 * every box unchecked.
	 */
	private boolean containsId(String id, List<LazyDynaBean> ids) {
		for (int i = 0; i < ids.size(); i++) {
			LazyDynaBean bean = ids.get(i);
			if (((String) bean.get("id")).equals(id)) {
				return true;
			}
		}
		return false;
	}
}

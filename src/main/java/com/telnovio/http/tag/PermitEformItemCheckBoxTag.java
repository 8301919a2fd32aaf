/*
 * Renders one titled panel and table per view from the "views" request attribute, skipping views
 * whose "menus" list is empty. Each menu bean becomes a row with an "ids" checkbox, its name, and
 * a save button calling a(id). The box is checked when containsId finds the same id among the
 * beans in the "ids" attribute.
 */
package com.telnovio.http.tag;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.beanutils.LazyDynaBean;

/**
 * 权限 项布局
 */
public class PermitEformItemCheckBoxTag extends TagSupport {

	public int doStartTag() throws JspTagException {
		JspWriter out = pageContext.getOut();
		try {
			HttpServletRequest request = (HttpServletRequest) pageContext
					.getRequest();
			List<LazyDynaBean> ids = (List<LazyDynaBean>) request
					.getAttribute("ids");

			List<LazyDynaBean> books = (List<LazyDynaBean>) request
					.getAttribute("views");
			for (int i = 0; i < books.size(); i++) {
				LazyDynaBean book = books.get(i);
				List<LazyDynaBean> menus = (List<LazyDynaBean>) book
						.get("menus");
				// Skipping here keeps an empty view from producing a panel with only header cells;
				// a null "menus" list would throw on size().
				if (menus.size() == 0)
					continue;

				// Panels are titled with the view's "name" value, whereas the menu tag titles them
				// with "id".
				out.print("<div class=\"panel\" title=\"" + book.get("name")
						+ "\">");
				out.print("<table>");
				out.print("<tr>");
				out.print("<th></th>");
				out.print("<th>名称</th>");
				out.print("<th>操作</th>");
				out.print("</tr>");
				for (int j = 0; j < menus.size(); j++) {
					LazyDynaBean bean = menus.get(j);
					out.print("<tr>");
					out.print("<td>");
					if (this.containsId((String) bean.get("id"), ids)) {
						out.print("<input  name=\"ids\" type=\"checkbox\" value=\""
								+ bean.get("id") + "\" checked>");
					} else {
						out.print("<input name=\"ids\" type=\"checkbox\" value=\""
								+ bean.get("id") + "\">");
					}
					out.print("</td>");
					out.print("<td>");
					out.print(bean.get("name"));
					out.print("</td>");
					out.print("<td>");
					out
							.print("<input type=\"button\" value=\"save\" onclick=\"a('"
									+ bean.get("id") + "')\">");
					out.print("</td>");
					out.print("</tr>");

				}
				out.print("</table>");
				out.print("</div>");
			}

			return SKIP_BODY;
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Only reached after a write failure; 0 equals SKIP_BODY.
		return 0;

	}

	/**
	 * Returns true on the first bean whose String "id" equals the given id and false for an empty
	 * list. Each bean must carry a non-null "id" or the equals call throws.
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

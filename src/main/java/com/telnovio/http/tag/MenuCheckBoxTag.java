/*
 * Renders a nested checkbox layout from two request attributes. "books" is a list of beans, each
 * holding a "menus" list whose beans each hold a "beans" list of leaf items. "ids" lists the beans
 * whose checkboxes start checked. doStartTag writes one panel div per book, an h2 heading and ul
 * per menu, and an li per leaf with an "ids" checkbox and a button calling the page function a
 * with the leaf id. containsId does the membership test, and html builds a plainer variant into a
 * string.
 */
package com.telnovio.http.tag;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.beanutils.LazyDynaBean;

public class MenuCheckBoxTag extends TagSupport {

	public int doStartTag() throws JspTagException {
		JspWriter out = pageContext.getOut();
		try {
			HttpServletRequest request = (HttpServletRequest) pageContext
					.getRequest();
			// Both attributes must be present before the tag runs; a null "ids" or "books" list
			// throws as soon as its size is read.
			List<LazyDynaBean> ids = (List<LazyDynaBean>) request
					.getAttribute("ids");

			List<LazyDynaBean> books = (List<LazyDynaBean>) request
					.getAttribute("books");
			for (int i = 0; i < books.size(); i++) {
				LazyDynaBean book = books.get(i);
				List<LazyDynaBean> menus = (List<LazyDynaBean>) book
						.get("menus");

				out.print("<div class=\"panel\" title=\"" + book.get("id")
						+ "\">");
				for (int j = 0; j < menus.size(); j++) {
					LazyDynaBean menu = menus.get(j);
					List<LazyDynaBean> beans = (List<LazyDynaBean>) menu
							.get("beans");
					out.print("<h2>" + menu.get("name") + "</h2>");
					out.print("<ul>");
					System.out.println(j);
					for (int k = 0; k < beans.size(); k++) {
						LazyDynaBean bean = beans.get(k);
						out.print("<li>");

						// Leaf ids are cast to String for comparison, so every leaf "id" must be a
						// String here.
						if (this.containsId((String) bean.get("id"), ids)) {
							out.print("<input  name=\"ids\" type=\"checkbox\" value=\""
									+ bean.get("id") + "\" checked>");
						} else {
							out.print("<input  name=\"ids\" type=\"checkbox\" value=\""
									+ bean.get("id") + "\">");
						}
						out.print(bean.get("name"));
						out.print("<input type=\"button\" value=\"保存\" onclick=\"a('"
								+ bean.get("id") + "')\">");

						out.print("</li>");
					}
					out.print("</ul>");
				}
				out.print("</div>");
			}

			return SKIP_BODY;
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached only when writing to the page fails; 0 has the same value as SKIP_BODY, so the
		// body is skipped on both paths.
		return 0;

	}

	/**
	 * Builds markup as a string rather than writing it: two nested panel divs around one ul per
	 * menu, with checkboxes that have no name, no checked state and no save button, and no
	 * per-book panel or menu heading.
	 */
	public String html() {
		StringBuffer strBuf = new StringBuffer();
		HttpServletRequest request = (HttpServletRequest) pageContext
				.getRequest();
		List<LazyDynaBean> books = (List<LazyDynaBean>) request
				.getAttribute("books");
		strBuf.append("<div class=\"panel\">");

		strBuf.append("<div class=\"panel\">");
		for (int i = 0; i < books.size(); i++) {
			LazyDynaBean book = books.get(i);
			List<LazyDynaBean> menus = (List<LazyDynaBean>) book.get("menus");
			for (int j = 0; j < menus.size(); j++) {
				LazyDynaBean menu = menus.get(j);
				List<LazyDynaBean> beans = (List<LazyDynaBean>) menu
						.get("beans");
				strBuf.append("<ul>");
				for (int k = 0; k < beans.size(); k++) {
					LazyDynaBean bean = beans.get(k);
					strBuf.append("<li>");

					strBuf
							.append("<input type=\"checkbox\" value=\""
									+ bean.get("id") + "\">");
					strBuf.append(bean.get("name"));

					strBuf.append("</li>");
				}
				strBuf.append("</ul>");
			}

		}
		strBuf.append("</div>");

		strBuf.append("</div>");
		return strBuf.toString();
	}

	/**
	 * Linear scan of the preselected beans, stopping at the first match; an empty list gives
	 * false. Each bean needs a non-null String "id", e.g. id "7" against [{id:"3"},{id:"7"}]
	 * returns true at the second bean.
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

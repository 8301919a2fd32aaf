/*
 * Prints one localized message: the session's "langName" value (or "cn" when unset) picks the
 * locale, and the key attribute selects the text from the "AppProperties" resource bundle.
 */
package com.telnovio.http.tag;

import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class MessageTag extends TagSupport {
	/**
	 * Bundle key set from the tag attribute; it must be present in the bundle for the chosen
	 * locale or its fallbacks.
	 */
	private String key;

	public int doStartTag() throws JspTagException {
		try {
			JspWriter out = pageContext.getOut();
			HttpSession session = pageContext.getSession();
			String langName = (String) session.getAttribute("langName");
			if (langName == null) {
				langName = "cn";
			}
			Locale locale = new Locale(langName);
			ResourceBundle rs = ResourceBundle.getBundle("AppProperties",
					locale);
			Logger.getLogger(getClass().getName()).info(
					"read loacale rs," + locale.getCountry()
							+ locale.getLanguage() + "__________"
							+ key);

			// A key missing from the bundle makes getString throw MissingResourceException, which
			// is not an IOException and so leaves this method.
			out.print(rs.getString(key));
		} catch (IOException ioe) {
			System.out.print("Erro in MessageTag...");
		}

		return SKIP_BODY;
	}

	public String getKey() {
		return this.key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}

/*
 * Request wrapper whose getParameter turns each non-null value back into ISO-8859-1 bytes and
 * decodes them as GBK; other accessors pass through unchanged.
 */
package com.telnovio.http;

import java.io.UnsupportedEncodingException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

public class EncodingHttpServletRequestWrapper extends HttpServletRequestWrapper {
	public EncodingHttpServletRequestWrapper(HttpServletRequest request) {
		super(request);
	}

	public String getParameter(String parameter) {
		String current_value = super.getParameter(parameter) == null ? null
				: super.getParameter(parameter);
		
		try {
			// Example: one Chinese character sent as two GBK bytes arrives as two Latin-1 chars;
			// re-encoding restores both bytes and GBK decoding yields the single character.
			if (current_value != null)
				current_value = new String(current_value
						.getBytes("ISO-8859-1"), "GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return current_value;
	}

}

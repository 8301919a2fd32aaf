package com.telnovio.http;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;

/**
 * Sets the body encoding from the "encoding" init parameter.
 */
public class EncodingFilter extends HttpServlet implements Filter {

	private String encoding;
	private String iso_code;

	public void init(FilterConfig filterConfig) throws ServletException {
		encoding = filterConfig.getInitParameter("encoding");
		iso_code = filterConfig.getInitParameter("iso_code");
	}

	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain filterChain) throws IOException, ServletException {
		
		// Any exception from the chain is printed here and then passed on to the
		// container.
		try {
			// This must run before any parameter is read. Once parameters are parsed, the call
			// has no effect. The container decodes query strings as UTF-8 itself, so GET values
			// are passed on as they are.
			request.setCharacterEncoding(encoding);
			filterChain.doFilter(request, response);
		} catch(Exception e){
			System.out.println("过滤器异常");
			e.printStackTrace();
			throw e;
		}
			
		
	}

	public void destroy() {
		encoding = null;
		iso_code = null;
	}
}

/*
 * Writes the text of viewProduct.getView() straight to the response writer, followed by a line
 * break. No content type is set here, and the factory and user hooks are empty.
 */
package com.telnovio.http;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ViewXmlAction extends ViewAction {

	@Override
	public void doOut(HttpServletRequest request, HttpServletResponse response) throws Exception {
		PrintWriter out = response.getWriter();
		StringBuffer str=new StringBuffer();
		str.append(viewProduct.getView());
		out.println(str.toString());

	}

	@Override
	public void doUserFunction(HttpServletRequest request,HttpServletResponse response) throws Exception {
		
	}

	@Override
	public void doViewFactory(HttpServletRequest request,HttpServletResponse response) throws Exception {
		
	}

}

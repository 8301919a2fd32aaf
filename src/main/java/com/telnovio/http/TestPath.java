/*
 * Servlet that answers GET and POST alike. It prints, to standard output, the real path of web-inf
 * with pageflow.xml appended, then the platform file separator. Nothing is written to the
 * response.
 */
package com.telnovio.http;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class  TestPath  extends HttpServlet{

	public static void main(String[] args){

	}


	/**
	 * post请求交给doGet处理
	 */
	public  void  doPost(HttpServletRequest request,  HttpServletResponse response) throws ServletException, IOException
	{
		doGet(request,response);
	}

	/**
	 * <p>方法:重载的get请求响应方法 </p>
	 * @param request
	 * @param response
	 * @throws ServletException
	 * @throws IOException
	 */
	public void doGet(HttpServletRequest request,  HttpServletResponse response) throws ServletException, IOException
	{
		String rootPath = request.getRealPath("web-inf")+"pageflow.xml";	
		System.out.println(rootPath);
		System.out.println(getSep());
	}

	/**
	 * 返回操作系统的文件分割符
	 * @return
	 */
	public static  String  getSep(){
		// Reads the JVM file.separator property, for example / on Unix-like systems and \ on
		// Windows.
		String   separator   =   System.getProperty("file.separator");

		return  separator;
	}
}

/*
 * Merges Velocity templates against one VelocityContext that the caller fills before rendering.
 * code and evaluate use the engine held by AppSession, while code_ builds and configures a fresh
 * engine on each call. All three report failures on standard output and return null or empty text
 * instead of throwing.
 */
package com.renvazo.eform.common;

import com.telnovio.http.AppSession;

import java.io.StringWriter;
import java.util.Properties;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;

public class VelocityUtil {
 
	/**
	 * The context object is shared with the caller, so entries the caller adds after construction
	 * are visible when a render method runs.
	 */
	VelocityContext context;
	String path;

	public VelocityUtil(VelocityContext context) {
		this.context = context;
		
	}
 
	public VelocityUtil(VelocityContext context,String path) {
		this.context = context;
		this.path=path;
	}
	
	/**
	 * renders the template through the shared template engine and returns the result
	 * @param templateFile
	 * @param resourcePath
	 * @return
	 */
	public String code(String templateFile, String resourcePath) {
		// If the template is missing or fails to parse, only a message is printed and template
		// stays null, so the method returns an empty string; any later exception yields null
		// instead.
		Template template = null;
		String r=null;
		try {
			try {
				template = AppSession.getTemplEngine().getTemplate(templateFile,"GBK");
			} catch (ResourceNotFoundException rnfe) {
				System.out.println("Example : error : cannot find template "+ templateFile);
			} catch (ParseErrorException pee) {
				System.out.println("Example : Syntax error in template "+ templateFile + ":" + pee);
			}
			StringWriter writer = new StringWriter();

			if (template != null)
				template.merge(context, writer);
			/** close the stream **/
			r=writer.toString();
			writer.flush();
			writer.close();

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("抱歉!there's error for form");
		}
		return r;
	}

	/**
	 * 
	 * @param templateFile
	 * @param resourcePath
	 * @return String
	 */
	public String evaluate(String templateFile, String resourcePath) {
		String r=null;
		System.out.println("hi");
		StringWriter writer = new StringWriter();
		try{
			System.out.println("hi1");
			// The templateFile argument is treated as template source text, not a file name, and
			// is rendered directly against the context.
			AppSession.getTemplEngine().evaluate(context, writer, "", templateFile);
			r=writer.toString();
			System.out.println("hi2");
		}catch(Exception e){
			e.printStackTrace();
			System.out.print("err!");
		}
		return r;
	}
	
	/**
	 * 
	 * @param templateFile
	 * @param resourcePath
	 * @return
	 */
	public String code_(String templateFile, String resourcePath) {
		Template template = null;
		String r=null;
		try {
			Properties properties = new Properties();
			// A new engine is created and initialized per call, reading templates from the
			// resourcePath directory with GBK input and output; an init failure is only printed,
			// after which getTemplate is still tried.
			VelocityEngine ve = new VelocityEngine();

			try {
				System.out.println("======================================");
				System.out.println("======================================"+resourcePath);
				properties
						.setProperty("file.resource.loader.path", resourcePath);
				properties.setProperty("ISO-8859-1", "GBK");
				properties.setProperty("input.encoding", "GBK");
				properties.setProperty("output.encoding", "GBK");
				ve.init(properties);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				template = ve.getTemplate(templateFile,"GBK");
			} catch (ResourceNotFoundException rnfe) {
				System.out.println("Example : error : cannot find template "+ templateFile);
			} catch (ParseErrorException pee) {
				System.out.println("Example : Syntax error in template "+ templateFile + ":" + pee);
			}
			StringWriter writer = new StringWriter();

			if (template != null)
				template.merge(context, writer);
			/** close the stream **/
			r=writer.toString();
			writer.flush();
			writer.close();
			 

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("抱歉!there's error for form");
		}
		return r;
	}

	 
	public VelocityContext getContext() {
		return context;
	}

	public void setContext(VelocityContext context) {
		this.context = context;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}

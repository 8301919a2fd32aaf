/*
 * Servlet context listener whose start and stop callbacks do nothing. It keeps an action map in a
 * static field that an instance setter writes and a static getter reads. The map is therefore
 * shared by all instances and is null until set.
 */
package com.telnovio.http;

import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class XmlConfigListener implements ServletContextListener {

	private static HashMap actionMap;

	private ServletContext context = null;

	public XmlConfigListener() {
		super();
	}


	public void contextInitialized(ServletContextEvent arg0) {
	}

	
	public void contextDestroyed(ServletContextEvent arg0) {
		
	}


	public static HashMap getActionMap() {
		return actionMap;
	}
	public void setActionMap(HashMap actionMap_) {
		actionMap = actionMap_;
	}


}

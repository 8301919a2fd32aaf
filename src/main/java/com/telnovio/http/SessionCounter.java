/*
 * Session listener that keeps every live HttpSession in a static map keyed by session id, adding
 * it on creation and removing it on destruction. getOnline counts only the stored sessions whose
 * "oasession" attribute is set, so sessions without that attribute are left out. All map access
 * here locks SessionCounter.class, which is also the lock taken by the static synchronized
 * methods.
 */
package com.telnovio.http;

import com.telnovio.util.IAppSession;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

/**
 * 在线人数计数器
 */

public class SessionCounter implements HttpSessionListener {
	/**
	 * @return online numbers
	 */
	public static synchronized int getOnline() {
		int count = 0;
		Collection sessionsCollection = sessionMaps.values();
		Iterator iterSessions = sessionsCollection.iterator();
		while (iterSessions.hasNext()) {
			HttpSession mySession = (HttpSession) iterSessions.next();
			if (mySession == null) {
				continue;
			}
			// A session with no oasession attribute is skipped and not counted.
			IAppSession appSession = (IAppSession)mySession.getAttribute("oasession");
			if (appSession == null){
				continue;
			}
			count++;
			System.out.println(appSession.getUserName());
			
		}
		return count;
	}
	
	/**
	 * add one
	 */
	public static synchronized void raise() {
		online++;
	}
	
	/**
	 * reduce one
	 */
	public static synchronized void reduce() {
		online--;
	}
	
	private static int online = 0;
	
	private static HashMap sessionMaps = new HashMap(); 
	
	public void sessionCreated(HttpSessionEvent event) {
		HttpSession session = event.getSession();
		String sessionId = session.getId();
		System.out.println("Create a session:"+sessionId+","+session.getServletContext());
		synchronized (SessionCounter.class) {
			sessionMaps.put(sessionId,session);
		}
		raise();
		System.out.println("hi___sessionCreated."+getOnline());
		
	}
	
	public void sessionDestroyed(HttpSessionEvent event) {
		String sessionId = event.getSession().getId();
		synchronized (SessionCounter.class) {
			sessionMaps.remove(sessionId);
		}
		reduce();
		System.out.println("hi___sessionDestroyed"+getOnline());
	}
	
	/**
	 * Returns the shared map itself, so outside readers are covered by the SessionCounter.class
	 * lock only if they take it themselves.
	 */
	public static Map getSessionMaps(){
		return sessionMaps;
	}
	
}

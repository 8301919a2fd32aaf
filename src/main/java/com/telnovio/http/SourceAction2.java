/*
 * Hibernate counterpart of SourceAction. afterExcute takes the current session from HibernateUtil
 * and stores it in the session field. It runs afterSourceAction inside one transaction and calls
 * HibernateUtil.closeSession in finally on every path.
 */
package com.telnovio.http;

import com.telnovio.test.hibernate.HibernateUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.hibernate.Session;
import org.hibernate.Transaction;

public abstract class SourceAction2 extends Action {
	/*
	 * 功能: 定义了类Action的一些常用操作
	 */

	private boolean saveLog = true;

	/**
	 * Assigned by afterExcute; subclasses read it through getSession inside afterSourceAction,
	 * before closeSession runs.
	 */
	private Session session;

	public Session getSession() {
		return session;
	}

	public void setSession(Session session) {
		this.session = session;
	}

	public void afterExcute(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		Transaction tx = null;
		try {			
			session = HibernateUtil.currentSession();
			// Commit runs only if afterSourceAction returns normally. A failure is printed, rolled
			// back and passed to the caller.
			tx=session.beginTransaction();
			this.afterSourceAction(request, response);	
			tx.commit();
		} catch (Exception e) {
			e.printStackTrace();
			if (tx != null) {
				tx.rollback();
			}
			throw e;
		} finally {
			HibernateUtil.closeSession();
		}
	}

	abstract public void afterSourceAction(HttpServletRequest request,
			HttpServletResponse response) throws Exception;

}

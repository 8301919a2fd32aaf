/*
 * currentSession and closeSession must be paired on each thread: the first opens and remembers a
 * session, and the second forgets it and closes it.
 */
package com.telnovio.test.hibernate;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

/**
 * Demo helper of the Hibernate trials: one session per thread from hibernate.cfg.xml.
 */
public class HibernateUtil {
	private static SessionFactory sessionFactory;
	private static final ThreadLocal<Session> session = new ThreadLocal<Session>();

	/**
	 * Synchronized so two first callers cannot each build a factory; a thread gets its stored
	 * session back until it calls closeSession.
	 */
	public static synchronized Session currentSession() {
		Session s = session.get();
		if (s == null) {
			if (sessionFactory == null) {
				sessionFactory = new Configuration().configure().buildSessionFactory();
			}
			s = sessionFactory.openSession();
			session.set(s);
		}
		return s;
	}

	public static void closeSession() {
		Session s = session.get();
		// Cleared before close, so the next currentSession on this thread opens a new session even
		// if close throws.
		session.set(null);
		if (s != null) {
			s.close();
		}
	}
}

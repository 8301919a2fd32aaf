/*
 * Manual Hibernate runs over Cat. main loads a Spring context from a classpath XML file, takes the
 * catDao1 bean and prints each cat's name and weight. create and list build a SessionFactory
 * directly from the default Hibernate configuration, and test1 drives CatDao through
 * HibernateUtil's current session.
 */
package com.telnovio.test.hibernate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.log4j.PropertyConfigurator;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.cfg.Configuration;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class Test {
	public static void main(String[] args)  {
		   ApplicationContext ac = new ClassPathXmlApplicationContext("com/f1jee/persistence/hibernate/AppHibContext.xml"); 
		   CatDao1 catDao1 = (CatDao1)ac.getBean("catDao1");
		   List list = catDao1.list();
			for(int i = 0; i<list.size();i++){
				Cat cat = (Cat)list.get(i);
				System.out.println("name______________" + cat.getName());
				System.out.println("weight_________________" + cat.getWeight());
			}
	}
	
	/**
	 * main1 is a second entry point that runs test1 on a new instance.
	 */
	public static void main1(String[] args) throws HibernateException, ParseException{
		Test t=new Test();
		t.test1();
	}
	
	public static void create() throws HibernateException, ParseException{
		PropertyConfigurator.configure("log4j.Prpoerties");
		Configuration cfg = new Configuration();
		cfg.configure();
		// create-drop makes Hibernate create the schema when the SessionFactory is built and drop
		// it when the factory is closed.
		cfg.setProperty("hibernate.hbm2ddl.auto", "create-drop");
		SessionFactory sf = cfg.buildSessionFactory();
		Session sess = sf.openSession();
		System.out.println("");
		Cat princess = new Cat();
		princess.setName("Princess");
		princess.setSex('F');
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	    java.util.Date date1 = format.parse("2003-05-22");
	    princess.setWeight(date1);
		sess.save(princess);
		// flush sends the pending insert to the database before the commit on the underlying JDBC
		// connection, since no Hibernate transaction is opened here.
		sess.flush();
		try{
			sess.connection().commit();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static void list() throws HibernateException, ParseException{
		PropertyConfigurator.configure("log4j.Prpoerties");
		Configuration cfg = new Configuration();
		cfg.configure();
		SessionFactory sf = cfg.buildSessionFactory();
		Session sess = sf.openSession();
		//list all the cats
		Query query=sess.createQuery("from Cat");
		List list=query.list();
		for(int i = 0; i<list.size();i++){
			Cat cat = (Cat)list.get(i);
			System.out.println("name______________" + cat.getName());
			System.out.println("weight_________________" + cat.getWeight());
		}
		sess.flush();
		try{
			sess.connection().commit();
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}

	public void save(){
		
	}
	
	public void view(){
		
	}
	
	public void test1() throws ParseException{
		Session session = HibernateUtil.currentSession();
		Transaction tx = session.beginTransaction();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	    format.parse("2009-03-11");
		CatDao catDao = new CatDao();
		catDao.setSession(session);
		// load fills the name, sex and weight fields from the Cat with this id; an unknown id
		// fails with NullPointerException inside load.
		catDao.setId("402881e51f3aa679011f3aa67bc40001");
		catDao.load();
		System.out.print("__________________"+catDao.getName());
		// Commit comes before closeSession, which ends the session the transaction was started on.
		tx.commit();
		HibernateUtil.closeSession();
	}	

}

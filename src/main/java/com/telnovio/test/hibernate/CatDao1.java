/*
 * Cat persistence backed by Spring: each method delegates to the HibernateTemplate from
 * HibernateDaoSupport, which needs a SessionFactory set before use. list runs the HQL from Cat.
 */
package com.telnovio.test.hibernate;

import java.util.List;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class CatDao1 extends HibernateDaoSupport{
	public void save(Cat cat){
		getHibernateTemplate().save(cat);
	}
	
	public void update(Cat cat){
		getHibernateTemplate().update(cat);
	}
	
	public void delete(Cat cat){
		getHibernateTemplate().delete(cat);
	}
	
	public List list(){
		return getHibernateTemplate().find("from Cat");
	}


}

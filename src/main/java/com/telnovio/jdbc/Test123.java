/*
 * JUnit test that builds a Spring context from app-context.xml, takes the pager bean, and runs one
 * query through gotoPage, setPageSize and loadID. It then prints the first three columns of each
 * loaded row.
 */
package com.telnovio.jdbc;

import com.telnovio.util.OASession;
import com.telnovio.workflow.api.ExcutionService;

import java.sql.SQLException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class Test123 {
	static ApplicationContext cxt ;
	static ExcutionService service;
	static SpringJdbcPagerImpl dao;
	@BeforeClass
	public static void setUpBeforeClass() throws Exception {
		cxt = new ClassPathXmlApplicationContext(
		"app-context.xml");
		// The bean named springJdbcPagerImpl must be a SpringJdbcPagerImpl with its JdbcTemplate
		// injected.
		dao = (SpringJdbcPagerImpl) cxt.getBean("springJdbcPagerImpl");
	}   
    @Test
	public void testWfSessionsService() throws SQLException, Exception {
               System.out.print("===============");
	           dao.setSql("select title,url,viewid,role,img from t_viewmenu where viewid='1253714653171'");
	           // Called while pageSize is still Integer.MAX_VALUE: 2 * Integer.MAX_VALUE wraps to
	           // -2 in int arithmetic, so 2 > -2 sets pageNo 2, and loadID then skips 2 * 20 = 40
	           // rows.
	           dao.gotoPage(2, 2);
	           dao.setPageSize(20);
	           dao.loadID();
	           String[][] datas=	dao.getDatas();
	           for(int i=0;i<datas.length;i++){
	        	   // Indexes 0 to 2 need at least three columns; the query selects five.
	        	   System.out.println(datas[i][0]+"======="+datas[i][1]+datas[i][2]);
	           }   
	}
    
	public void testCreateWfInstance() {   
		try{
		service.getWfSession().setWorkflow("222");
		service.getWfSession().setTask("153354");
		OASession s = new OASession();
		s.setUserName("testuser");
	    service.getWfSession().setOasession(s);
	    service.getWfSession().setItemValue("test ok!");
	    service.startProcess("");
		}catch(Exception e){
			e.printStackTrace();
		}

	}
	 
}

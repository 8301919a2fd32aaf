/*
 * Exercises the account DAO and a JdbcTemplate and prints the results to the console. updateX1
 * inserts an Acount stamped with the current time, reads acc_id 1000 and lists every row. updateX
 * prints the row counts for three fixed ids. main builds a Spring context from app-context.xml,
 * takes its dataSource bean and prints column pairs from t_menu.
 */
package com.telnovio.test.spring;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

public class AcountService implements IAcountService {
	@Resource
	private IAcountDao dao1;

	public void updateX1() {

		System.out.println("事务测试dao1...");

		Acount acount = new Acount();
		acount.setFirstName("user10");
		acount.setLastName("user10");
		acount.setEmail("user10@x");
		
		Date date = new Date();
		// hh is the 12-hour clock and no AM/PM field is written, so 3 PM and 3 AM both format as
		// 03.
		SimpleDateFormat df =new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		System.out.println(df.format(date));
		acount.setTest(df.format(date));
		dao1.insert(acount);
		// getAcount throws if no row has acc_id 1000, which ends the method after the insert.
		Acount a = dao1.getAcount("1000");
		System.out.println(a.getId() + a.getFirstName() + a.getFirstName()
				+ a.getLastName() + a.getEmail());
		
		List acounts = dao1.list();
		for(int i=0;i<acounts.size();i++){
			Acount a1 = (Acount)acounts.get(i);
			System.out.println(a1.getId() + a1.getFirstName() + a1.getFirstName()
					+ a1.getLastName() + a1.getEmail());
		}
	}

	public void updateX() {
		System.out.println("..." + dao1.test("111"));



		System.out.println("..." + dao1.test("500"));
				System.out.println("..." + dao1.test("510"));
	}

	public static void main(String[] a) throws Exception {
		ApplicationContext ac = new ClassPathXmlApplicationContext(
				"app-context.xml");
		DataSource dataSource = (DataSource) ac.getBean("dataSource");
		JdbcTemplate jt = new JdbcTemplate(dataSource);
		// Both columns read sname under the aliases a and b, so each row map holds two keys with
		// the same value.
		List l = jt.queryForList("select sname a, sname b from t_menu");
		System.out.println(l.get(0).toString());

		for (int i = 0; i < 20; i++) {
			Map map = (Map) l.get(i);
			Iterator keys = map.keySet().iterator();

			// The two next() calls take the row's two keys in the order the row map gives them.
			Object key = keys.next();
			Object value = map.get(key);
			System.out.print(key + "=" + value + "\t");
			
			key = keys.next();
			 value = map.get(key);
			System.out.print(key + "=" + value + "\t");
			System.out.println();




		}

	}

}

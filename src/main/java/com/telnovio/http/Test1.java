/*
 * Scratch program and JUnit test. main loads the AppProperties bundle for the German, Chinese and
 * US locales and prints each locale's names, its test key and every key. test1 sleeps two seconds
 * a hundred times and prints each measured gap, so it takes about 200 seconds.
 */
package com.telnovio.http;

import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import org.junit.Test;

public class Test1 {

	public static void main(String[] args)  {
		//获得Iterator
		Locale[] locales=new Locale[]{Locale.GERMANY,Locale.CHINA,Locale.US};
		for(int i=0;i<locales.length;i++){
			System.out.print(locales[i].getDisplayName());
			System.out.print(locales[i].getCountry());
			System.out.print(locales[i].getLanguage());
			// getBundle falls back to the default locale or base bundle when no locale-specific
			// file exists. A missing bundle or missing test key throws MissingResourceException.
			ResourceBundle rs=ResourceBundle.getBundle("AppProperties", locales[i]);
			System.out.println(rs.getString("test"));
			System.out.println("\n");
			Set<String> a=rs.keySet();
			Iterator<String> iterator = a.iterator();
			while (iterator.hasNext()) { 
			String e = iterator.next(); 
			System.out.println(e); } 

		}
	}
	/**
	 * Ignores its argument and returns a fixed string.
	 */
	public String test(String a){
		return "hi____________________________!";
		
	}
	@Test
	public void test1() throws InterruptedException{
		Date date=new Date();
		long before=date.getTime();
		for(int i=0;i<100;i++){
			Thread.sleep(2000);
			date=new Date();
			long now=date.getTime();
			System.out.println(now-before);
			before=date.getTime();

		}
	}




}

/*
 * Standalone experiments with plain Java library calls: opening a file, putting strings into a
 * HashMap, and iterating a Vector and a map's entry set. The methods share no state and print
 * their results to standard output.
 */
package com.telnovio.workflow.Test;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class Test_ {
	@BeforeClass
	public static void setUpBeforeClass() {
	}

	@Test
	public static void test1() throws Exception{
       String s1="11";
       
       String s="111";
       // Fixed local path; FileInputStream throws FileNotFoundException if the file is absent, and
       // because the method declares Exception that error propagates out of it.
       File file=new File("d:\\test.txt");
       FileInputStream fis=new FileInputStream(file);
       System.out.println("--");
       // toString on a byte array prints the array's type and identity hash, not the bytes of
       // "111".
       System.out.println(s.getBytes().toString());
	}
	@Test
	public static void test2(){
	  HashMap hashMap = new HashMap();
	  hashMap.put("1", "aaaa");
	  hashMap.put("2", "bbbb");
	  hashMap.put("3", "cccc");
	  hashMap.put("4", "dddd");
	  System.out.println(hashMap.get("1"));
	  System.out.println(hashMap.get("3").toString());
	}
	public static void test3(){
		String  s="1111";
		System.out.print(s.getBytes());
	}
	
	public static void test(){
		Vector test1 = new Vector();
		test1.addElement("aaa");
		test1.addElement("bbb");
		test1.addElement("ccc");
		test1.addElement("ddd");
		test1.addElement("eee");
		Iterator it = test1.iterator();
		while (it.hasNext()) {
		
		String s=(String) it.next();
		System.out.println(s);
		
		}
		HashMap hashMap=new HashMap();
		hashMap.put("1", "aaaa");
		hashMap.put("2", "bbbb");
		hashMap.put("3", "cccc");
		hashMap.put("4", "dddd");
		hashMap.remove("3");
		// The map is emptied here, so the entry-set loop below runs zero times and prints nothing.
		hashMap.clear();

		Set entries = hashMap.entrySet();
		   Iterator it1 = entries.iterator();
		   while (it1.hasNext())
		   {
		       Map.Entry entry = (Map.Entry)it1.next();
		       System.out.println(entry.getKey());
		       System.out.println(entry.getValue());
		   }
	   
	}
}

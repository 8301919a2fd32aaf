/*
 * Static format checks for strings, each matching the whole input against a regular expression;
 * the date check also round-trips the numbers through a Calendar.
 */
package com.telnovio.http.valid;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidUtil {
	public ValidUtil(){
		
	}
	
	
	/**
	 * The star allows zero digits, so an empty string returns true.
	 */
	public static boolean validDigit(String msg){
		 String ss = "^[0-9]*$";
			 Pattern p =
		      Pattern.compile(ss);
		
			 Matcher m = p.matcher(msg);
			 return  m.matches();
	  }
	
	
	
	
		public static boolean validDate(String msg){
			 String ss = "\\d{4}(\\.|\\/|\\-)\\d{1,2}(\\.|\\/|\\-)\\d{1,2}";
			 Pattern p =
		      Pattern.compile(ss);
		
			 // Separators may differ, so "2010.04/30" passes this stage.
			 boolean bb = p.matcher(msg).matches();
			 if(bb != true) return bb;
			 
			 String[] s = new String[3];
			 int i=0;
			 p = Pattern.compile("\\d{1,4}");
			
			 p = Pattern.compile("\\d{1,4}");
			 Matcher m = p.matcher(msg);
			 bb=m.find();
			   while(bb) {
			    s[i] = m.group(0);
			    bb=m.find();
			    i++;
			   }
			 Calendar c = Calendar.getInstance();
			 // Clearing removes the current time first; Calendar months count from zero, hence the
			 // minus one below.
			 c.clear();
			 c.set(new Integer(s[0]).intValue(),
			    new Integer(s[1]).intValue()-1,
			    new Integer(s[2]).intValue());
			  // The lenient calendar rolls bad days over, so reading the fields back catches them:
			  // "2010-02-30" becomes 2 March, and month 3 differs from 2.
			  if (new Integer(s[0]).intValue() == c.get(Calendar.YEAR)) {
			     if (new Integer(s[1]).intValue() == c.get(Calendar.MONTH) + 1) {
			        if (new Integer(s[2]).intValue() == c.get(Calendar.DATE))
			            return true;
			        else
			            return false;
			     }
			     else
			        return false;
			    }
			    else
			        return false;
	    }
		

	/**
	 * 验证mail地址格式
	 */
	public static boolean validMail(String msg){
		 // At least one dotted domain label is required, so "a@b" fails.
		 String ss = "^[\\w-]+@[\\w-]+(\\.[\\w-]+)+$";

		 Pattern p =
	      Pattern.compile(ss);

		 Matcher m = p.matcher(msg);
		 return  m.matches();
	}
	/**
	 * 验证邮编格式
	 */
	public static boolean validZipcode(String msg){
		 String ss = "^\\d{6}$";

		 Pattern p =
	      Pattern.compile(ss);

		 Matcher m = p.matcher(msg);
		 return  m.matches();
	}
	

	
	/**
	 * 验证字符串长度
	 */
	public static boolean validString(int begin,int end,String msg){

		  // Both bounds are inclusive: 1 to 20 accepts the 20-character sample in main.
		  if(begin <= msg.length() && msg.length() <= end ) return true;
		  else return false;
	}
	

	
	 public static void main(String[] args) {
		 System.out.println(ValidUtil.validDate("2010-04-30"));
		 System.out.println(ValidUtil.validDigit("100"));
		 System.out.println(ValidUtil.validMail("someone@mail.example"));
		 System.out.println(ValidUtil.validString(1,20,"someone@mail.example"));
	 }
	
	
}

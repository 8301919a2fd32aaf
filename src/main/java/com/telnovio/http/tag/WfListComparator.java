/*
 * Orders workflow sessions by their send date, parsed as "yyyy-MM-dd HH:mm:ss". A sort type of 2
 * gives ascending order and any other value gives descending, and WfInbox uses this order to lay
 * out its pages.
 */
package com.telnovio.http.tag;

import com.telnovio.workflow.impl.WfSession;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

/**
 * 按发送日期排序的比较器
 */
public class WfListComparator implements Comparator<WfSession> 
{
    int sort;
    
    /**
     * The Integer is unboxed here, so passing null throws a NullPointerException.
     */
    public WfListComparator(Integer sortType)
    {
    	sort=sortType;
    }
    
    /*
     比较对象排序规则：
      定义一个带参的构造函数，来动态的指定排序(升序或降序)规则
     */
 public int compare(WfSession first, WfSession second) 
 {
	  WfSession wfSession1=first;
	  WfSession wfSession2=second;
      
	  String fromDate1=wfSession1.getFromDate();			    	 
 	  String fromDate2=wfSession2.getFromDate();
 	  
 	  SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	  try
	  {
		  Date date1=df.parse(fromDate1);
		  Date date2=df.parse(fromDate2);
		  
	      // For example, with sort 1, when date1 is earlier than date2 this returns 1, so the
	      // later session sorts first.
	      if (sort!=2)
	      {
	    	  if (date1.before(date2))
	    	  {
	    		  return 1;
	    	  }
	    	  else if (date2.before(date1))
	    	  {
	    		  return -1;
	    	  }
	    	  else
	    	  {
	    		  return 0;
	    	  }
	      }
	      else
	      {
	    	  if (date1.before(date2))
	    	  {
	    		  
	    		  return -1;
	    	  }
	    	  else if (date2.before(date1))
	    	  {
	    		  return 1;
	    	  }
	    	  else
	    	  {
	    		  return 0;
	    	  }
	      }
	  }
	  catch(ParseException e)
	  {
		  // If either date cannot be parsed, the pair is logged and treated as equal.
		  e.printStackTrace();
	  }
	  return 0;
	     	      
 }

}

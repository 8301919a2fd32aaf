/*
 * Lazily created singleton that keeps book records in the JCS region "bookCache", held in a static
 * field. getBookVObj checks the cache unless told not to, and on a miss loadBookVObj makes a new
 * BookVObj with that id, stores it and returns it, so a lookup that completes returns a non-null
 * object.
 */
package com.telnovio.http;

import org.apache.jcs.JCS;

public class JcsManager {

	private static JcsManager instance;

	private static JCS JCSCache;

	public static JCS getJCSCache() {
		return JCSCache;
	}

	public static void setJCSCache(JCS cache) {
		JCSCache = cache;
	}
	
	private  JcsManager() {
		//1 构造JCS实例和他的缓冲区
		
			try {
				// If this throws, the exception is dropped and JCSCache keeps its previous value,
				// possibly null, so later cache calls would throw NullPointerException.
				JCSCache = JCS.getInstance("bookCache");
			} catch (Exception e) {
			}
		
		
	}
	
	public static  JcsManager getInstance()  {
		synchronized(JcsManager.class){
			if (instance ==null){
				instance =new JcsManager();
			}
		}
	    synchronized(instance){
	    	
	    }
		return instance;
	}
	
	public Object getBookVObj(String id){
		return getBookVObj(id,true);
	}
	
	public Object getBookVObj(String id,boolean fromCache){
		Object vObj =null;
		if (fromCache){
			// The cast means a non-BookVObj value stored under this id by storeBookVObj raises
			// ClassCastException here.
			vObj =( BookVObj )JCSCache.get(id);
		}
		if (vObj==null){
			vObj =loadBookVObj(id);
		}
		return vObj;
	}
	
	public Object loadBookVObj(String id){
		//没有给构造函数传参数，表示一个新的
		BookVObj vObj =new BookVObj();
		vObj.id =id;
		try {
			boolean found =false;
			found =true;
			if (found){
				
				JCSCache.put((id),vObj);
			}
		} catch (Exception e){
			
		}
		return vObj;
	}
	
	public void storeBookVObj(Object vObj,String id){
		try {
			// An empty id skips the remove and goes straight to put; any cache failure is
			// swallowed without a trace.
			if (!id.equals("")){
				JCSCache.remove(id);
			}
			JCSCache.put(id, vObj);
		} catch (Exception e){
			
		}
	}
}

/*
 * Serves form data as UTF-8 JSON rather than HTML. The form id comes from the "fid" request
 * parameter instead of the action configuration. The service is initialized, given a session
 * (guest when none) and the id, and switched into android mode before load. The "workItem" entry
 * that load leaves in the Velocity context is then written as a JSON array. When the load
 * interceptor refuses, the response is an empty array, so the client always receives valid JSON.
 */
package com.renvazo.eform.action;

import com.telnovio.http.Action;
import com.telnovio.http.ActionBean;
import com.telnovio.http.AppSession;
import com.telnovio.http.PageFlowConfig;
import com.telnovio.http.RequestUtil;
import com.telnovio.model.FormItemBean;
import com.telnovio.util.OASession;
import com.renvazo.eform.CommonboService;
import com.renvazo.eform.common.VelocityUtil;
import com.renvazo.eform.handler.CommboservceLoadHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.beanutils.LazyDynaBean;
import org.apache.velocity.VelocityContext;
import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * 将需要显示的表单内容抽取出来，然后load
 */
public class LoadForCommboForAndroid extends Action {


	@Override
	public void afterExcute(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		response.setContentType("text/json; charset=utf-8");
		ApplicationContext cxt = AppSession.getApplicationContext();
		
		ServletContext servletContext = request.getSession().getServletContext();
		String contextPath = servletContext.getInitParameter("f1jeeContextPath");
		
	
		CommonboService boService =(CommonboService) cxt.getBean("boService");

		CommboservceLoadHandler commboservceLoadHandler = new CommboservceLoadHandler(boService);
		boService.setCommboservceLoadHandler(commboservceLoadHandler);

		// Built the same way as in the HTML actions, but this method never passes the list to a
		// template load.
		List<FormItemBean> Beans = new ArrayList<FormItemBean>();
		FormItemBean item = new FormItemBean();
		item.setItemName("name");
		item.setType("0");
		Beans.add(item);
		item = new FormItemBean();
		item.setItemName("content");
		item.setType("3");
		Beans.add(item);
		
		
		String id= request.getParameter("id");
		
		if (id == null)
			id = "";
		
		
		PageFlowConfig read=(PageFlowConfig) cxt.getBean("pageFlowConfig");
		RequestUtil requestUtil =new RequestUtil();
		String path = requestUtil.getPath(request);
		
		
		ActionBean actionBean = (ActionBean) PageFlowConfig.getActionMap().get(path);
		
		//通过参数的获取
		String fid = request.getParameter("fid");
	
		boService.init(fid, null, null);
		
		if (oasession == null) {
			oasession = new OASession();
			oasession.setLoginID(0);
			oasession.setUserName("guest");
		}
		
		boService.setSession((OASession) oasession);
	 
		System.out.println("oasession==user" + oasession.getUserName());
		System.out.println("oasession==id" + oasession.getLoginID());
	 
		
		VelocityContext context = new VelocityContext();
		VelocityUtil velocityUtil = new VelocityUtil(context);
		
		// The id is set before the interceptor check, so a refusal can depend on it.
		boService.setId(id);
		
		if (boService.loadInterceptor())
		{

	        // Android mode has to be set before load, since load is what fills the context that
	        // gets serialized.
	        boService.setAndroid(true);
			boService.load(id,request,velocityUtil,fid);
			// Serializes whatever load stored under "workItem"; no template is rendered in this
			// path.
			JSONArray jsonArray = JSONArray.fromObject(context.get("workItem"));

			response.getWriter().print(
					jsonArray.toString());
			System.out.println(jsonArray.toString());
			
		} else {
			// A refused load still answers with a JSON array, just an empty one.
			response.getWriter().print("[]");
		}
	}
	
	/**
	 * The second set on "data" replaces the first map, so the printed JSON holds only id "2".
	 */
	public void  testBean() {
		LazyDynaBean bean = new LazyDynaBean() ;
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("id", "1");
		bean.set("data",map);
		
		map = new HashMap<String, Object>();
		map.put("id", "2");
		bean.set("data",map);
		
		JSONObject jsonObject = JSONObject.fromObject(bean);
		System.out.print(jsonObject.toString());
		
		
		
	}
	 

	  /**
	   * Sets the context on AppSession before init. It then loads record "1957" of "crmproduct"
	   * with a null request in android mode and prints the resulting workItem JSON.
	   */
	  public void testLoad() throws Exception {
			ClassPathXmlApplicationContext cxt =new ClassPathXmlApplicationContext("ApplicationContext.xml");
		     
			CommonboService boService =(CommonboService) cxt.getBean("boService");
			boService.setAndroid(true);
			
			OASession s = new OASession();
			s.setUserName("a");
			s.setLoginID(1);
			
			s.setCompanyCode("");
			boService.setSession(s); 
			AppSession.setApplicationContext(cxt);
		    
			VelocityContext context = new VelocityContext();
			VelocityUtil velocityUtil = new VelocityUtil(context);
		    boService.init("crmproduct", null, null);
			boService.setId("");
			boService.load("1957",null,velocityUtil,"crmproduct");
			JSONArray jsonArray = JSONArray.fromObject(context.get("workItem"));

			System.out.print(jsonArray.toString());
			
	  }
	  
	  /**
	   * Keys whose "ForKey" position is above 1 are paired with their base name. For example,
	   * "imgForKey" has the index 3 and base "img", so the map gets "imgForKey" -> "111_" and
	   * "img" -> "111". Keys without "ForKey" (index -1) are skipped.
	   */
	  public void read() {
		  String json = "{\"img\":\"111\",\"imgForKey\":\"111_\",\"name\":\"222\",\"nameForKey\":\"222_\"}";
		JSONObject jsonObject = JSONObject.fromObject(json);
		 
		Iterator keyIter = jsonObject.keys();
		Map valueMap = new HashMap<String, Object>();
		 
		while (keyIter.hasNext()) {
		    String key = (String) keyIter.next();
		    int index = key.indexOf("ForKey");
		    if (index >1) {
		    	  System.out.println(key.indexOf("ForKey"));
		    	  String name = key.substring(0, index);
		    	  System.out.println("name"+name);
		    	  
		    	  Object xx= jsonObject.get(key);
		    	  
		    	  valueMap.put(key, jsonObject.get(key));
		    	  valueMap.put(name, jsonObject.get(name));
		    	  System.out.println("key:"+jsonObject.get(key));
		    	  System.out.println("name:"+jsonObject.get(name));
		     }
		 
		}
		  
		  
		// "aaa000".indexOf("aaa") is 0, so this prints "aaa0".
		String sql = "aaa000";
		System.out.println("aaa"+sql.indexOf("aaa"));
	}
	  
	    /**
	     * "red" has no comma, so split returns one element and a single "hi...red" line is logged.
	     */
	    @Test
		public void splitTest() {
			   String str ="red";
			   String[] result = str.split(",");  
			   for(int j=0;j<result.length;j++){  
				   Logger.getLogger(getClass().getName()).info("hi..."+result[j]);  
			   }  
	    }
}

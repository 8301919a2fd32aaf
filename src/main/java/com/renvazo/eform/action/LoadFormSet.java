/*
 * Returns the structure of a form as JSON for the form id given in the "fid" request parameter.
 * After initializing the shared service, it puts the main item beans under "main". For each detail
 * of type "1", it loads the detail form by name and adds the item beans of that form's source
 * under "details". The map is serialized as a one-element JSON array and written to the response
 * and to standard output.
 */
package com.renvazo.eform.action;

import com.telnovio.http.Action;
import com.telnovio.http.AppSession;
import com.telnovio.model.FormBean;
import com.telnovio.model.FormDao;
import com.telnovio.model.FormItemBean;
import com.telnovio.util.OASession;
import com.renvazo.eform.CommonboService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;

import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * 将需要显示的表单内容抽取出来，然后load
 */
public class LoadFormSet extends Action {
	@Override
	public void afterExcute(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		response.setContentType("text/html;charset=GBK");
		ApplicationContext cxt = AppSession.getApplicationContext();
		
	
		CommonboService boService =(CommonboService) cxt.getBean("boService");

		String fid = request.getParameter("fid");
	
		boService.init(fid, null, null);
		
		// Falls back to a guest session with login id 0; this action never hands it to the
		// service.
		if (oasession == null) {
			oasession = new OASession();
			oasession.setLoginID(0);
			oasession.setUserName("guest");
		}
		
		Map<String, Object> hashMap=new HashMap();
		hashMap.put("main", boService.getMainBeans());
		List<List<FormItemBean>> list =new ArrayList();
	 

		// Only details with detailType "1" contribute, so "details" can hold fewer lists than
		// there are details, in their original order.
		for(int i=0;i<boService.getFormDetails().size();i++)
		{
			Map  map = (Map) boService.getFormDetails().get(i);
			
			String detailname = (String)map.get("detailname");
			String detailType = (String)map.get("detailType");
			//获取字段
			FormDao formDao = (FormDao )cxt.getBean("formDao");
			if (detailType.equals("1"))//表单
			{
				// The detail form is found by name; its source is then used to list that form's
				// item beans with the argument "21".
				FormBean formBean_=formDao.load("name", detailname);
				String source = formBean_.getSource();
				List<FormItemBean> detailBeans = formDao.listFormItemBeans(source,"21");
				list.add(detailBeans);
			}
			
		
		}
		
		hashMap.put("details", list);
		
	    // Wrapping a map gives an array with one object holding "main" and "details".
	    JSONArray jsonArray = JSONArray.fromObject(hashMap);
	   response.getWriter().print(jsonArray.toString());
	   System.out.println(jsonArray.toString());


	}
	
   

	  /**
	   * Registers a classpath Spring context on AppSession, initializes form "fancompany" and
	   * prints its main beans as JSON.
	   */
	  @Test
	  public void testLoad() throws Exception {
			ApplicationContext cxt =new ClassPathXmlApplicationContext("ApplicationContext.xml");
			AppSession.setApplicationContext(cxt);
			
			CommonboService boService =(CommonboService) cxt.getBean("boService");
		    
		    boService.init("fancompany", null, null);

		    JSONArray jsonArray = JSONArray.fromObject(boService.getMainBeans());
			System.out.println(jsonArray.toString());
 

	  }

}

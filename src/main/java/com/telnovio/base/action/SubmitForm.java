/*
 * Saves a form definition through the formDao Spring bean and then rebuilds three child
 * collections from numbered request fields: detail rows, item objects and list entries. Each
 * collection is sized by its own counter parameter (Count, Count1, Count2), and its fields carry
 * suffixes from 1 up to that count, so Count=3 means detailName1 to detailName3. The form id set
 * by insert or update becomes the pid of every child row, which is why the parent is saved before
 * any child. The action ends by forwarding to EditForm.do with that id.
 */
package com.telnovio.base.action;

import com.telnovio.http.Action;
import com.telnovio.http.AppSession;
import com.telnovio.model.EformDetailBean;
import com.telnovio.model.EformListBean;
import com.telnovio.model.EformitemobjectBean;
import com.telnovio.model.FormBean;
import com.telnovio.model.FormDao;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.context.ApplicationContext;

public class SubmitForm extends Action{
	public SubmitForm() {
	}
	public void afterExcute(HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		ApplicationContext cxt=AppSession.getApplicationContext();
		FormDao formDao=(FormDao) cxt.getBean("formDao");
		FormBean formBean=new FormBean();
		
		String tmp=null;

		tmp = request.getParameter("appName");
		formBean.setAppName(tmp);
		
		tmp = request.getParameter("name");
		formBean.setName(tmp);		
		
		tmp = request.getParameter("source");
		formBean.setSource(tmp);		
		
		tmp = request.getParameter("mainTable");
		formBean.setMainTable(tmp);		

		tmp = request.getParameter("viewName");
		formBean.setViewName(tmp);		
		
		tmp = request.getParameter("fileId");
		formBean.setFileId(tmp);		

		tmp = request.getParameter("filePath");
		formBean.setFilePath(tmp);		
		
		tmp = request.getParameter("iAddClassName");
		formBean.setIAddClassName(tmp);		
		
		tmp = request.getParameter("iLoadClassName");
		formBean.setILoadClassName(tmp);		

		tmp = request.getParameter("iSaveClassName");
		formBean.setISaveClassName(tmp);		
		
		tmp = request.getParameter("addInterceptor");
		formBean.setAddInterceptor(tmp);		
		
		tmp = request.getParameter("saveInterceptor");
		formBean.setSaveInterceptor(tmp);		
		
		tmp = request.getParameter("templFile");
		formBean.setTemplFile(tmp);		

		tmp = request.getParameter("templFileRead");
		formBean.setTemplFileRead(tmp);		
		
		tmp = request.getParameter("keyType");
		formBean.setKeyType(tmp);
		
		String id=request.getParameter("id");
		if (id==null)
		  id="";
		// An empty or missing id means a new form; any other id must parse as an integer, or
		// NumberFormatException is thrown before the update call.
		if (id.equals("")){
			formDao.insert(formBean);
		} 
		else{
			formBean.setId(new Integer(id));
			formDao.update(formBean);
		}
	    
		// del runs with the saved form's id after the insert or update and before the loops below
		// add child rows under that same id.
		formDao.del(formBean.getId());
		
		Integer count;

	    // A missing or non-numeric Count falls back to 0, so no detail rows are inserted.
	    try{
	    	count=new Integer(request.getParameter("Count"));
       	}
		catch(Exception ex){
			count=0;
		}
		
		
		for (Integer i=1;i<=count;i++) { 
			
	        String name=request.getParameter("detailName"+ new Integer(i).toString());
	        // Gaps are allowed: an index whose detailName is absent is skipped, so Count=3 with
	        // only detailName1 and detailName3 inserts two rows.
	        if (name==null)
	        	continue;
	    	String type=request.getParameter("detailType"+ new Integer(i).toString());
	    	EformDetailBean eformDetailBean=new EformDetailBean();
	    	eformDetailBean.setType(type);
	    	eformDetailBean.setName(name);
	    	String param1=request.getParameter("detailParam1"+ new Integer(i).toString());
	    	eformDetailBean.setParam1(param1);
	    	
	    	eformDetailBean.setPid(formBean.getId());
	    	formDao.insertEformdetail(eformDetailBean);
	    	
        }
		
	    try{
	    	count=new Integer(request.getParameter("Count1"));
       	}
		catch(Exception ex){
			count = 0;
		}
		
		for (Integer i=1;i<=count;i++) {

			EformitemobjectBean eformitemobjectBean=new EformitemobjectBean();
	    	
	    	String type=request.getParameter("type"+ new Integer(i).toString());

	    	String item=request.getParameter("name"+ new Integer(i).toString());
	        
	        String key=request.getParameter("dictKey"+ new Integer(i).toString());
	        
	        String param1=request.getParameter("param1"+ new Integer(i).toString());
	        
	        String param2=request.getParameter("param2"+ new Integer(i).toString());
		    String param3=request.getParameter("param3"+ new Integer(i).toString());
	        
	        // Item objects are keyed on the nameN field; all six values are read first, but the
	        // row is dropped when nameN is missing.
	        if (item==null)
	        	continue;

	        eformitemobjectBean.setPid(formBean.getId());
	        eformitemobjectBean.setType(type);
	        eformitemobjectBean.setKey(key);	    	
	    	eformitemobjectBean.setName(item);
	    	eformitemobjectBean.setParam1(param1);
	    	eformitemobjectBean.setParam2(param2);
	    	eformitemobjectBean.setParam3(param3);
	    	
	    	formDao.insertEformitemobject(eformitemobjectBean);
	    	
        }
		
	    try{
	    	count=new Integer(request.getParameter("Count2"));
       	}
		catch(Exception ex){
			count=0;
		}
		
		
		for (Integer i=1;i<=count;i++) { 
			
			EformListBean eformListBean=new EformListBean();
			
	    	String type=request.getParameter("listType"+ new Integer(i).toString());
	        String viewName=request.getParameter("viewName"+ new Integer(i).toString());
	        
	        String keyName=request.getParameter("keyName"+ new Integer(i).toString());
	        
	        // A list entry is skipped when keyNameN is absent, whatever its type or view name.
	        if (keyName==null)
	        	continue;

	        eformListBean.setPid(formBean.getId());
	    	eformListBean.setType(type);
	    	eformListBean.setViewName(viewName);
	        eformListBean.setKeyName(keyName);
	    	
	        formDao.insertEformList(eformListBean);
	    	
        }
	    
		// Returns to the edit page for the same form id.
		callURI("/EditForm.do?id="+formBean.getId(),request, response);
	}
}

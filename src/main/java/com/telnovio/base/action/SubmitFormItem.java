/*
 * Saves one form item from submitted fields through a FormItem object bound to the action's
 * connection, then commits and forwards to EditFormItem.do for the saved id. Every field is copied
 * as submitted except position, which is parsed to an Integer. An empty or missing id adds a new
 * item; any other id is parsed and modifies that item.
 */
package com.telnovio.base.action;

import com.telnovio.http.PermitAction;
import com.telnovio.model.FormItem;
import com.telnovio.model.FormItemBean;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SubmitFormItem extends PermitAction {
	public SubmitFormItem() {
	}

	public void afterPermit(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		FormItemBean formItem = new FormItemBean ();
		FormItem formItemDao = new FormItem();
		formItemDao.setConn(conn,stmt);
		String paramValue = null;

		paramValue = request.getParameter("appName");
		formItem.setAppName(paramValue);
		
		paramValue = request.getParameter("itemName");
		formItem.setItemName(paramValue);
		
		paramValue = request.getParameter("itemName_");
		formItem.setItemName_(paramValue);
		
		paramValue = request.getParameter("title");
		formItem.setTitle(paramValue);
		
		paramValue = request.getParameter("type");
		formItem.setType(paramValue);
		
		paramValue = request.getParameter("size");
		formItem.setSize(paramValue);

		paramValue = request.getParameter("width");
		formItem.setWidth(paramValue);
		
		paramValue = request.getParameter("inList");
		formItem.setInList(paramValue);
		
		paramValue = request.getParameter("listValueType");
		formItem.setListValueType(paramValue);		
		
		paramValue = request.getParameter("listActionType");
		formItem.setListActionType(paramValue);		
		
		paramValue = request.getParameter("listValueClass");
		formItem.setListValueClass(paramValue);		
		
		paramValue = request.getParameter("position");
		// A missing or non-numeric position throws NumberFormatException here, before any database
		// call, so nothing is added or modified.
		formItem.setPosition(new Integer(paramValue));
		
		paramValue = request.getParameter("chartOption");
		formItem.setChartOption(paramValue);
		
		paramValue = request.getParameter("daoOption");
		formItem.setDaoOption(paramValue);		

		paramValue = request.getParameter("autoValueType");
		formItem.setAutoValueType(paramValue);		
		
		paramValue = request.getParameter("param1");
		formItem.setParam1(paramValue);		
		
		paramValue = request.getParameter("param2");
		formItem.setParam2(paramValue);		

		paramValue = request.getParameter("formatType");
		formItem.setFormatType(paramValue);	
				
		String id=request.getParameter("id");
		if (id==null)
		  id="";
		if (id.equals("")){
			formItemDao.add(formItem);
		} 
		else{
			formItem.setId(new Integer(id));
			formItemDao.modify(formItem);
		}

		// Committing only after add or modify means the edit page is reached only when both the
		// save and the commit succeed.
		conn.commit();				
		// The id is read back from the bean, so after an add it depends on add having set it; an
		// item saved with id 7 forwards to EditFormItem.do?id=7.
		String id_ = new Integer(formItem.getId()).toString();
		String path = "EditFormItem.do?id="+id_;
		callURI(path, request, response);
	}
}

/*
 * Loads one form item by "id" together with its dictionary entries, ordered by code, and forwards
 * both to the item edit page. DelFormItemDict returns here after a delete.
 */
package com.telnovio.base.action;

import com.telnovio.http.SourceAction;
import com.telnovio.model.FormItem;
import com.telnovio.model.FormItemBean;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <p>Description:编辑表单列属性</p>
 */
public class EditFormItem extends SourceAction
{

	public void afterSourceAction(HttpServletRequest request, HttpServletResponse response)throws Exception
	{
		FormItem item  = null;
        response.setContentType("text/html; charset=gb2312");
		String id =request.getParameter("id");
		item= new FormItem();
		item.setConn(conn,stmt);
		// new Integer(id) throws NumberFormatException when id is missing or not numeric, so
		// nothing is forwarded.
		FormItemBean formItemBean= item.loadFromDb(new Integer(id));
		request.setAttribute("id", request.getParameter("id"));		
		String sql = "select universalid,itemcode,itemvalue from t_form_item_dict" +
		" where itemid='"+id+"' order by itemcode";
		// Each row holds universalid, itemcode and itemvalue, which are the entries
		// DelFormItemDict removes by universalid.
		String dicts[][]=this.getDataList(sql);
		request.setAttribute("dicts",dicts);
		request.setAttribute("item",formItemBean);
		String path = "/content/EditItem.jsp";
		this.callURI(path,request,response);		
	}
	
	

}

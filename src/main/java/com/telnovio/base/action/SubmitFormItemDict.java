/*
 * Inserts one dictionary entry, an itemcode and itemvalue pair, for the form item named by the id
 * parameter. It then commits and returns to EditFormItem.do for that same item.
 */
package com.telnovio.base.action;

import com.telnovio.http.PermitAction;
import com.telnovio.model.FormItemDict;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SubmitFormItemDict extends PermitAction {
	public SubmitFormItemDict() {
	}

	public void afterPermit(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		FormItemDict formItemDict = null;
		try{
			String id = request.getParameter("id");
			formItemDict = new FormItemDict();
			formItemDict.setConn(conn,stmt);
			String itemCode = request.getParameter("itemcode");			
			formItemDict.setItemcode(itemCode);
			
			String itemValue = request.getParameter("itemvalue");
			formItemDict.setItemvalue(itemValue);
			
			// The id parameter is the owning item's id, stored as itemid, not a key of the new
			// entry.
			formItemDict.setItemid(id);
			
			formItemDict.insertIntoDb();
			
			conn.commit();
			String path = "/EditFormItem.do?id="+id;
			callURI(path, request, response);
		}
		catch (Exception e) {
			throw e;
		}
	}
}

/*
 * Deletes one form item dictionary entry named by the "id" parameter, commits, and then forwards
 * to EditFormItem for the item that owned the entry, so that its page is shown again.
 */
package com.telnovio.base.action;

import com.telnovio.http.PermitAction;
import com.telnovio.model.FormItemDict;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DelFormItemDict  extends PermitAction
{
	public void afterPermit(HttpServletRequest request, HttpServletResponse response)throws Exception
	{
		 FormItemDict formItemDict = null;
		try
		{
			String id = request.getParameter("id");
			formItemDict= new FormItemDict();
			formItemDict.setConn(this.conn, this.stmt);
			formItemDict.setId( id);
			// Loading before the delete is what supplies the item id that the forward path needs.
			formItemDict.loadById();
			formItemDict.del();	
			conn.commit();
			String path = "/EditFormItem.do?id="+formItemDict.getItemid();
			this.callURI(path,request,response);
		}catch(Exception e)
		{
			throw e;
		}			
	}
}

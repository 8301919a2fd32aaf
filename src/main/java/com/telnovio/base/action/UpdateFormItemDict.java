/*
 * Updates one dictionary entry of a form item. The form posts several rows whose field names end
 * in a row number, and index picks which row's itemcode and itemvalue are saved under the given
 * id. After the commit the record is reloaded, and its owning item id is used to go back to that
 * item's edit page.
 */
package com.telnovio.base.action;

import com.telnovio.http.PermitAction;
import com.telnovio.model.FormItemDict;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class UpdateFormItemDict extends PermitAction
{
	public UpdateFormItemDict()
	{
	}

	public void afterPermit(HttpServletRequest request,
			HttpServletResponse response) throws Exception
	{
		FormItemDict formItemDict = null;
		try
		{
			String index = request.getParameter("index");
			String id = request.getParameter("id");
			formItemDict = new FormItemDict();
			formItemDict.setConn(conn, stmt);
			// With index "3" this reads itemcode3 and, below, itemvalue3.
			String itemcode = request.getParameter("itemcode" + index);
			System.out.println("____________________________" + itemcode);
			formItemDict.setItemcode(itemcode);
			String itemvalue = request.getParameter("itemvalue" + index);
			formItemDict.setItemvalue(itemvalue);
			formItemDict.setId(id);
			formItemDict.saveToDb();
			conn.commit();
			// The reload comes after the commit and supplies getItemid for the return path.
			formItemDict.loadById();
			String path = "/EditFormItem.do?id=" + formItemDict.getItemid();
			callURI(path, request, response);
		} catch (Exception e)
		{
			throw e;
		}
	}

}

/*
 * Lists board entries that belong to one parent. doViewFactory creates the ViewProduct for
 * ListBbs.do, and doUserFunction then restricts it with a where clause on pid taken from the id
 * parameter.
 */
package com.telnovio.view.action;

import com.telnovio.http.ViewJspAction;
import com.telnovio.view.ViewProduct;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ListBbs extends ViewJspAction {

	@Override
	public void doViewFactory(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		viewProduct = new ViewProduct();
		viewProduct.setEngineName("ListBbs.do");
		viewProduct.setContext(request.getContextPath());
		

	}

	@Override
	public void doUserFunction(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String id = request.getParameter("id");
		request.setAttribute("id",id);
		// 转义反斜杠和单引号，防止SQL注入
		String safeId = id == null ? null : id.replace("\\", "\\\\").replace("'", "''");
		// The id goes inside single quotes; when id is absent the clause becomes pid='null'.
		String sql = "  where  pid='"+safeId+"'";
		viewProduct.setDefaultSql(sql);
	
	
	}

}

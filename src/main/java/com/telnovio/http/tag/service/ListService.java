/*
 * Renders a list view as HTML for the current request. excute needs request, view and sql to be
 * set first. It builds the view's base query with ViewBuilder, appends sql as an extra
 * and-condition followed by the view's ordering, and runs the result through ViewHandler for the
 * logged-in user. The HTML is stored in result, and the user comes from the oasession attribute of
 * an already existing session.
 */
package com.telnovio.http.tag.service;

import com.telnovio.util.IAppSession;
import com.telnovio.view.ViewBuilder;
import com.telnovio.view.ViewHandler;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class ListService {
	HttpServletRequest request;
	private String id;
	private String view;
	private String sql;
	private String result;

	public void excute() throws Exception {
		try {
			// No session is created here, so an existing session holding oasession is required.
			HttpSession session = request.getSession(false);
			IAppSession oasession = (IAppSession) (session.getAttribute("oasession"));

			ViewBuilder builder = new ViewBuilder();
			builder.setHttpReq(request);
			builder.initView(this.view, "", "");
			// sql lands between the base where clause and the order clause, so it must be a bare
			// condition. For example, status=1 yields base and status=1 followed by the order by
			// text.
			String fullSql = builder.getSql() + " and " + sql + builder.getViewBuilderByParam().getOderSql();
			System.out.println("list==========================" + fullSql);
			ViewHandler viewHandler = new ViewHandler(fullSql, oasession.getLoginID());

			// Only one page of up to 1000 rows is rendered, so rows beyond that do not appear.
			viewHandler.setPageRows(new Integer(1000));// 分页
			viewHandler.setPageNum(new Integer(1));
			viewHandler.setViewApp(this.view);
			viewHandler.setViewBean(builder.getViewBean());
			viewHandler.setViewItems(builder.getViewItems());
			viewHandler.setArg(request);
			System.out.println("test ================================================================================");
			System.out.println(viewHandler.getPagerService().getColumnCount());

			viewHandler.handleView(true);
			this.setResult(viewHandler.html());

		} catch (Exception ex) {
			ex.printStackTrace();
			// Rethrown after printing, so callers still see the original failure.
			throw ex;
		}
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getView() {
		return view;
	}

	public void setView(String view) {
		this.view = view;
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public HttpServletRequest getRequest() {
		return request;
	}

	public void setRequest(HttpServletRequest request) {
		this.request = request;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

}

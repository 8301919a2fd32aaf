/*
 * initView must come first, then any setPageRows or setEngineName, then getViewData(sql). Only
 * that last call creates viewHandler, which getHeader, getBody, getView and getViewData() all
 * read, so calling any of them earlier throws NullPointerException.
 */
package com.telnovio.view;

import com.telnovio.http.tag.ParamBean;
import com.telnovio.view.adapter.ViewAdpater;
import com.renvazo.eform.common.VelocityUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.velocity.VelocityContext;

/**
 * The view that ViewAction runs: ViewBuilder builds the SQL, ViewHandler reads the page and
 * ViewAdpater draws it.
 */
public class ViewProduct extends ViewBuilder implements IView {
	private String viewName;
	private int pageNum;
	/**
	 * Twenty rows a page unless setPageRows changes it before getViewData(sql) copies the value.
	 */
	private int pageRows = 20;
	private String engineName;
	private ViewHandler viewHandler;

	/** ViewAction passes the view name, the page number, the category and the keyword. */
	public void initView(String viewName, int pageNum, String catogory, String find) throws Exception {
		this.viewName = viewName;
		this.pageNum = pageNum;
		// A fresh Velocity context is made on every call, holding the request as req; it is set
		// before the three-argument initView is called.
		VelocityContext context = new VelocityContext();
		context.put("req", getHttpReq());
		setVelocityUtil(new VelocityUtil(context));
		initView(viewName, catogory, find);
	}

	public void setEngineName(String engineName) {
		this.engineName = engineName;
	}

	public void setPageRows(int pageRows) {
		this.pageRows = pageRows;
	}

	public void getViewData(String sql) throws Exception {
		viewHandler = new ViewHandler(sql, getLoginId());
		viewHandler.setSql_(getSql_());
		viewHandler.setLiName(engineName);
		viewHandler.setFindKey(getFindKey());
		viewHandler.setPageRows(pageRows);
		viewHandler.setPageNum(pageNum);
		viewHandler.setViewApp(viewName);
		viewHandler.setViewBean(getViewBean());
		viewHandler.setViewItems(getViewItems());
		viewHandler.setItemsSave(getItemsSave());
		viewHandler.setArg(getHttpReq());
		// handleView fills the map and pager first, because the adapter below is built from
		// getMap1 and the pager's column count.
		viewHandler.handleView(false);
		// The adapter gets an empty parameter list and null as its last argument.
		viewHandler.setViewAdpater(new ViewAdpater(viewHandler.getMap1(), viewHandler.getPagerService().getColumnCount(),
				new ArrayList<ParamBean>(), getVelocityUtil(), null));
	}

	public String getContentType() {
		return "text/html";
	}

	/** The category links. */
	public String getHeader() throws Exception {
		return viewHandler.type_();
	}

	/** The rows without the table around them. */
	public String getBody() throws Exception {
		return viewHandler.table();
	}

	/** The view's buttons come from the viewButtons tag. */
	public String getExpandAction() throws Exception {
		return "";
	}

	public String getView() throws Exception {
		return viewHandler.html();
	}

	public HashMap getViewData() {
		return viewHandler.getMap1();
	}
}

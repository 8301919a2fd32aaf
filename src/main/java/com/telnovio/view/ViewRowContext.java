/*
 * Gathers what one cell needs to render: the request, the row id, the column index, the row's
 * values and the view with its item list. Each setter stores the given reference as is.
 */
package com.telnovio.view;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import com.telnovio.model.FormItemBean;
import com.telnovio.model.ViewBean;

/**
 * The cell an IRowItem renders: request, row id, column, row data and the view.
 */
public class ViewRowContext {
	private HttpServletRequest httpReq;
	private String id;
	private int column;
	private String[] data;
	private ViewBean viewBean;
	private List<FormItemBean> viewItemBeans;

	public HttpServletRequest getHttpReq() {
		return this.httpReq;
	}

	public void setHttpReq(HttpServletRequest httpReq) {
		this.httpReq = httpReq;
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getColumn() {
		return this.column;
	}

	/**
	 * An int, so an unset column reads 0.
	 */
	public void setColumn(int column) {
		this.column = column;
	}

	public String[] getData() {
		return this.data;
	}

	/**
	 * Keeps the caller's array, not a copy, so later changes to it show through getData.
	 */
	public void setData(String[] data) {
		this.data = data;
	}

	public ViewBean getViewBean() {
		return this.viewBean;
	}

	public void setViewBean(ViewBean viewBean) {
		this.viewBean = viewBean;
	}

	public List<FormItemBean> getViewItemBeans() {
		return this.viewItemBeans;
	}

	public void setViewItemBeans(List<FormItemBean> viewItemBeans) {
		this.viewItemBeans = viewItemBeans;
	}
}

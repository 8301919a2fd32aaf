/*
 * Carries the request, view bean, view items and application SQL to the user-supplied classes that
 * ViewBuilderByConfig calls through getSql(ViewContext).
 */
package com.telnovio.view;

import com.telnovio.model.FormItemBean;
import com.telnovio.model.ViewBean;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class ViewContext {
	private ViewBean viewBean;
	private List<FormItemBean> viewItemBeans;
	private String sql;
	/**
	 * setHttpReq and setRequest write this same field, and both getters read it.
	 */
	private HttpServletRequest request;
	public void setHttpReq(HttpServletRequest request) {
         this.request=request;
	}
	public HttpServletRequest getHttpReq() {
         return this.request;
	}
	
	public void setViewBean(ViewBean viewBean) {
            this.viewBean=viewBean;
	}

	public ViewBean getViewBean() {
            return this.viewBean;
	}
	
    public ViewContext() {
    }
	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}
	public List<FormItemBean> getViewItemBeans() {
		return viewItemBeans;
	}
	public void setViewItemBeans(List<FormItemBean> viewItemBeans) {
		this.viewItemBeans = viewItemBeans;
	}
	public HttpServletRequest getRequest() {
		return request;
	}
	public void setRequest(HttpServletRequest request) {
		this.request = request;
	}
    
    
}

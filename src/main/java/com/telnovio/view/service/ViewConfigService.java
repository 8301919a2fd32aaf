/*
 * Holds a view's configuration as plain fields: the DAO, the view bean, its form items and its
 * expand actions, set and read through getters and setters with no other logic.
 */
package com.telnovio.view.service;

import com.telnovio.model.FormItemBean;
import com.telnovio.model.ViewBean;
import com.telnovio.model.ViewDao;
import com.telnovio.view.ViewExpandAction;

import java.util.List;

/**
 * 封装可视化配置
 *
 */
public class ViewConfigService {
	private ViewDao viewDao;
	private ViewBean viewBean;
	private List<FormItemBean> viewItems;
	private List<ViewExpandAction> viewActions;
	 
	public ViewDao getViewDao() {
		return viewDao;
	}
	public void setViewDao(ViewDao viewDao) {
		this.viewDao = viewDao;
	}
	public ViewBean getViewBean() {
		return viewBean;
	}
	public void setViewBean(ViewBean viewBean) {
		this.viewBean = viewBean;
	}
	public List<FormItemBean> getViewItems() {
		return viewItems;
	}
	public void setViewItems(List<FormItemBean> viewItems) {
		this.viewItems = viewItems;
	}
	public List<ViewExpandAction> getViewActions() {
		return viewActions;
	}
	public void setViewActions(List<ViewExpandAction> viewActions) {
		this.viewActions = viewActions;
	}
}

/*
 * Persists a view definition plus its button, SQL and item rows through viewDao, in two methods
 * annotated @Transactional. Callers fill viewBean and the three lists through the setters, then
 * call save for a new view or update for an existing one. Both methods stamp each child row with
 * the view's id before inserting it, so the lists are mutable state shared between the setters and
 * these calls.
 */
package com.telnovio.model;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Transactional;

public class ViewService {

	@Resource
	ViewDao viewDao = null;
	List<ViewSqlBean> liSqls = new ArrayList<ViewSqlBean>();
	List<ViewButton> liButtons = new ArrayList<ViewButton>();
	List<ViewItemBean> liItems = new ArrayList<ViewItemBean>();
	ViewBean viewBean = new ViewBean();

	@Transactional
	public void save() throws Exception {
		// The new id is one more than the current maximum, e.g. 41 gives 42. It is assigned before
		// any insert so that every child row can reference it.
		int id = viewDao.maxId() + 1;
		viewBean.setId(id);
		viewDao.insert(viewBean);
		for (int i = 0; i < liButtons.size(); i++) {
			ViewButton a = liButtons.get(i);
			a.setViewAppId(id);
			viewDao.insertViewButton(a);
		}
		for (int i = 0; i < liSqls.size(); i++) {
			ViewSqlBean a = liSqls.get(i);
			a.setViewId(id);
			viewDao.insertViewSql(a);
		}
	}

	@Transactional
	public void update() throws Exception {
		// del runs first, then update, then the button, SQL and item rows are inserted again under
		// the existing viewBean id.
		viewDao.del(viewBean.getId());
		viewDao.update(viewBean);
		for (int i = 0; i < liButtons.size(); i++) {
			ViewButton a = liButtons.get(i);
			a.setViewAppId(viewBean.getId());
			viewDao.insertViewButton(a);
		}
		for (int i = 0; i < liSqls.size(); i++) {
			ViewSqlBean a = liSqls.get(i);
			a.setViewId(viewBean.getId());
			viewDao.insertViewSql(a);
		}
		for (int i = 0; i < liItems.size(); i++) {
			ViewItemBean a = liItems.get(i);
			a.setPid(viewBean.getId());
			viewDao.insertViewItems(a);
		}
	}

	public ViewDao getViewDao() {
		return viewDao;
	}

	public void setViewDao(ViewDao viewDao) {
		this.viewDao = viewDao;
	}

	public List<ViewSqlBean> getLiSqls() {
		return liSqls;
	}

	public void setLiSqls(List<ViewSqlBean> liSqls) {
		this.liSqls = liSqls;
	}

	public List<ViewButton> getLiButtons() {
		return liButtons;
	}

	public void setLiButtons(List<ViewButton> liButtons) {
		this.liButtons = liButtons;
	}

	public ViewBean getViewBean() {
		return viewBean;
	}

	public void setViewBean(ViewBean viewBean) {
		this.viewBean = viewBean;
	}

	public List<ViewItemBean> getLiItems() {
		return liItems;
	}

	public void setLiItems(List<ViewItemBean> liItems) {
		this.liItems = liItems;
	}
	
	
}

/*
 * Builds a two-level tree for the role-to-view-button page. Each T_VIEW_APP row becomes a bean
 * holding its T_VIEW_APP_ACTION rows, and the tree is stored as views. The button ids that
 * userDao.listButtons returns for the id parameter are stored as ids. Rows come back from
 * commonDao.queryForList as maps keyed by column name.
 */
package com.telnovio.base.action;

import com.telnovio.http.Action;
import com.telnovio.http.AppSession;
import com.telnovio.model.UserDao;
import com.renvazo.eform.CommonDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.LazyDynaBean;
import org.springframework.context.ApplicationContext;

public class PermitRoleForViewButton extends Action {

	@Override
	public void afterExcute(HttpServletRequest request, HttpServletResponse response) throws Exception {
		ApplicationContext cxt = AppSession.getApplicationContext();
		UserDao userDao = (UserDao) cxt.getBean("userDao");
		CommonDao commonDao = (CommonDao) cxt.getBean("commonDao");

		String pid = request.getParameter("id");

		List<LazyDynaBean> ids = userDao.listButtons(pid);
		request.setAttribute("ids", ids);

		List viewApps = commonDao
				.queryForList("select universalid,sshowname from T_VIEW_APP");

		List<LazyDynaBean> views = new ArrayList<LazyDynaBean>();
		for (int i = 0; i < viewApps.size(); i++) {
			LazyDynaBean beanA = new LazyDynaBean();
			List<LazyDynaBean> menus = new ArrayList<LazyDynaBean>();
			Map viewApp = (Map) viewApps.get(i);
			beanA.set("id", viewApp.get("universalid"));
			beanA.set("name", viewApp.get("sshowname"));
			// The children list uses the key menus, the same key PermitRoleForMenu uses for its
			// second level.
			beanA.set("menus", menus);
			views.add(beanA);
			List buttons = commonDao
					.queryForList("select universalid,actionname from T_VIEW_APP_ACTION where  VIEWAPPID='"
							+ viewApp.get("universalid") + "'");

			for (int j = 0; j < buttons.size(); j++) {
				Map button = (Map) buttons.get(j);
				LazyDynaBean beanB = new LazyDynaBean();
				// The action's universalid must come back as an Integer or the cast throws
				// ClassCastException; it is stored as a string, e.g. 7 becomes "7".
				beanB
						.set("id", new Integer(((Integer) button.get("universalid")).intValue())
								.toString());
				beanB.set("name", button.get("actionname"));
				menus.add(beanB);
			}
		}
		request.setAttribute("views", views);
		this.callURI("/admin/PermitRoleForViewButton.jsp", request, response);

	}
}

/*
 * Builds a three-level tree for the role-to-menu page and stores it as books. It has one bean per
 * pindao, each holding its top-level menus, and each of those holds its direct child menus. The
 * menu ids that userDao.listMenus returns for the id parameter are stored as ids. Every level runs
 * its own getDataList query, so the number of queries grows with pindaos plus top menus.
 */
package com.telnovio.base.action;

import com.telnovio.http.AppSession;
import com.telnovio.http.SourceAction;
import com.telnovio.model.UserDao;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.LazyDynaBean;
import org.springframework.context.ApplicationContext;

public class PermitRoleForMenu extends SourceAction {

	@Override
	public void afterSourceAction(HttpServletRequest request, HttpServletResponse response) throws Exception {
		ApplicationContext cxt = AppSession.getApplicationContext();
		UserDao userDao = (UserDao) cxt.getBean("userDao");

		String pid = request.getParameter("id");

		List<LazyDynaBean> ids = userDao.listMenus(pid);
		request.setAttribute("ids", ids);

		String[][] pindaos = this.getDataList("select menuid,SNAME from t_pindao");
		List<LazyDynaBean> books = new ArrayList<LazyDynaBean>();
		for (int i = 0; i < pindaos.length; i++) {
			LazyDynaBean beanA = new LazyDynaBean();
			List<LazyDynaBean> menus = new ArrayList<LazyDynaBean>();
			// The pindao bean's id is the SNAME column; menuid is used only to select its top
			// menus.
			beanA.set("id", pindaos[i][1]);
			// The list is attached before it is filled, which works because the bean holds the
			// same list object that is filled below.
			beanA.set("menus", menus);

			books.add(beanA);

			String sql = "select universalid,sname from t_menu where pid='0' and pindao='"
					+ pindaos[i][0] + "'";
			String[][] topMenus = this.getDataList(sql);
			for (int j = 0; j < topMenus.length; j++) {
				LazyDynaBean beanB = new LazyDynaBean();
				List<LazyDynaBean> beans = new ArrayList<LazyDynaBean>();
				beanB.set("id", topMenus[j][0]);
				beanB.set("name", topMenus[j][1]);
				beanB.set("beans", beans);
				menus.add(beanB);
				// Child menus are matched on pid alone, not on pindao.
				String[][] subMenus = this
						.getDataList("select universalid,sname from t_menu where  pid='"
								+ topMenus[j][0] + "'");

				for (int k = 0; k < subMenus.length; k++) {
					LazyDynaBean beanC = new LazyDynaBean();
					beanC.set("id", subMenus[k][0]);
					beanC.set("name", subMenus[k][1]);
					beans.add(beanC);
				}
			}
		}

		request.setAttribute("books", books);

		this.callURI("/admin/PermitRoleForMenu.jsp", request, response);
	}
}

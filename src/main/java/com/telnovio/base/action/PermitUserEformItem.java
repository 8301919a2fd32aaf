/*
 * Builds the form-item permission tree for the id parameter. listFormItems supplies the ids
 * already linked. Every eform of the session's appname becomes a bean whose children are the
 * T_FORM_ITEM rows whose sname equals the form's source. Both DAOs come from the Spring context in
 * AppSession, and the result goes to PermitUserForFormItem.jsp as ids and views.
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

public class PermitUserEformItem extends Action {

	@Override
	public void afterExcute(HttpServletRequest request, HttpServletResponse response) throws Exception {
		ApplicationContext cxt = AppSession.getApplicationContext();
		UserDao userDao = (UserDao) cxt.getBean("userDao");
		CommonDao commonDao = (CommonDao) cxt.getBean("commonDao");

		String pid = request.getParameter("id");

		List<LazyDynaBean> ids = userDao.listFormItems(pid);
		request.setAttribute("ids", ids);

		String app = (String) AppSession.getBean().get("appname");
		// A missing appname is concatenated as null, so the SQL compares appname with the text
		// null; otherwise backslashes and quotes are doubled first.
		List forms = commonDao.queryForList("select universalid,name,source from eform where appname='"
				+ (app == null ? null : app.replace("\\", "\\\\").replace("'", "''")) + "'");

		List<LazyDynaBean> views = new ArrayList<LazyDynaBean>();
		for (int i = 0; i < forms.size(); i++) {
			LazyDynaBean beanA = new LazyDynaBean();
			List<LazyDynaBean> menus = new ArrayList<LazyDynaBean>();
			Map form = (Map) forms.get(i);
			beanA.set("id", form.get("universalid"));
			beanA.set("name", form.get("name"));
			beanA.set("menus", menus);
			views.add(beanA);
			List items = commonDao
					.queryForList("select universalid,sitem,stitle from T_FORM_ITEM where  sname='"
							+ form.get("source") + "'");

			for (int j = 0; j < items.size(); j++) {
				Map item = (Map) items.get(j);
				LazyDynaBean beanB = new LazyDynaBean();
				// Item ids must come back as Integer or the cast throws ClassCastException.
				beanB
						.set("id", new Integer(((Integer) item.get("universalid")).intValue())
								.toString());
				// The label joins sitem with stitle in parentheses, e.g. sitem name and stitle
				// Name give name(Name).
				beanB.set("name", item.get("sitem") + "(" + item.get("stitle") + ")");
				menus.add(beanB);
			}
		}
		request.setAttribute("views", views);
		this.callURI("/admin/PermitUserForFormItem.jsp", request, response);
	}
}

/*
 * Prepares the edit page for a custom view. The viewDao bean from the Spring context loads the
 * view by universalid. Its button scripts and event SQL statements are sent to the page as JSON
 * arrays. The available fields come from the view's data source, falling back to the view's own
 * name, while the saved fields are looked up by view id.
 */
package com.telnovio.base.action;

import com.telnovio.http.Action;
import com.telnovio.http.AppSession;
import com.telnovio.model.ViewBean;
import com.telnovio.model.ViewDao;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;

import org.springframework.context.ApplicationContext;

/**
 * 功能：修改自定义视图
 */
public class EditView extends Action{
    public EditView(){}
    public void afterExcute(HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse) throws Exception  {
        httpservletresponse.setContentType("text/html; charset=gb2312");
        String id = httpservletrequest.getParameter("id");
		ApplicationContext cxt = AppSession.getApplicationContext();
		ViewDao viewDao = (ViewDao)cxt.getBean("viewDao");
		ViewBean viewBean = viewDao.load("universalid",id);//根据id查出一行
		httpservletrequest.setAttribute("view",viewBean);
        httpservletrequest.setAttribute("id", httpservletrequest.getParameter("id"));
		List actions=viewDao.queryForListAction(id);//根据视图查询所有事件js
		List sqls=viewDao.queryForListSql(id);//根据视图查询所有事件语句
		// JSONArray.fromObject turns both lists into JSON so the page can embed them directly.
		httpservletrequest.setAttribute("buttons",JSONArray.fromObject(actions));
		httpservletrequest.setAttribute("viewSqls",JSONArray.fromObject(sqls));
		String sourceName=viewBean.getSourceName();     
		// A null source, the text "null" in any letter case, or an empty string all end up empty
		// and are then replaced by the view name; for example, source NULL on view orders lists
		// the fields of orders.
		if(sourceName==null){
			sourceName="";
		}
		if(sourceName.toLowerCase().equals("null")){
			sourceName="";
		}
		if(sourceName.equals("")){
			sourceName=viewBean.getName();
		}
		// The normalized name is written back so the page shows the same source that the field
		// query below uses.
		viewBean.setSourceName(sourceName);
		httpservletrequest.setAttribute("items",viewDao.queryForListItem(sourceName));//根据数据源查询所有字段
		httpservletrequest.setAttribute("itemsSave",viewDao.queryForListItemSave(id));//根据视图查询保存字段
        callURI("/content/EditView.jsp", httpservletrequest, httpservletresponse);     
    }
}

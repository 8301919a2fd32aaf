package com.telnovio.view.util;

import com.telnovio.http.ActionBean;
import com.telnovio.http.tag.ParamBean;
import com.telnovio.view.ViewBuilder;
import com.telnovio.view.ViewHandler;
import com.telnovio.view.adapter.ViewAdpater;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Inside this package this class hides java.util.List, so code here that needs the collection type
 * must import it explicitly or use its full name.
 */
public class List extends ViewBuilder {
	private String mainId;
	/**
	 * The four permission flags start as true, so each is allowed until a setter turns it off.
	 * hideAction starts as false.
	 */
	private boolean canCreate=true;//是否可创建数据
	private boolean canEdit  =true;//是否可编辑
	private boolean canDel   =true;//是否可删除
	private boolean canSee   =true;//是否可查看
	private boolean hideAction;//是否隐藏操作按钮
	
	public String getMainId() {
		return mainId;
	}
	public void setMainId(String mainId) {
		this.mainId = mainId;
	}
	/**
	 * 获得是否允许新建
	 * @return
	 */
	public boolean isCanCreate() {
		return canCreate;
	}
	/**
	 * 设置是否准许新建
	 * @param canCreate
	 */
	public void setCanCreate(boolean canCreate) {
		this.canCreate = canCreate;
	}
	
	public boolean isCanEdit() {
		return canEdit;
	}
	public void setCanEdit(boolean canEdit) {
		this.canEdit = canEdit;
	}
	public boolean isCanDel() {
		return canDel;
	}
	public void setCanDel(boolean canDel) {
		this.canDel = canDel;
	}
	public boolean isCanSee() {
		return canSee;
	}
	public void setCanSee(boolean canSee) {
		this.canSee = canSee;
	}
	public boolean isHideAction() {
		return hideAction;
	}
	public void setHideAction(boolean hideAction) {
		this.hideAction = hideAction;
	}
	 
	/**
	 * 列表模式生成list
	 * @param userId
	 * @param vid
	 * @return
	 */
	public String getList(Integer userId,String vid){
		return null;
	}
	/**
	 * 生成列表页面的表格: the rows of view vid under the where clause tempSql, all on one page
	 * @param userId 登录user id 
	 * @param tempSql where clause of the rows
	 * @return
	 */
	public String getList(Integer userId,String vid,String tempSql) throws SQLException, Exception{	
		// userId must not be null, because unboxing it throws NullPointerException.
		setLoginId(new Integer(userId));//设置登录用户Id
		initView(vid, "", "");
		setDefaultSql(tempSql);
		ViewHandler viewHandler = new ViewHandler(getSql(), userId);
		viewHandler.setSql_(getSql_());
		viewHandler.setLiName("");
		viewHandler.setFindKey("");
		viewHandler.setPageRows(Integer.MAX_VALUE);
		viewHandler.setPageNum(1);
		viewHandler.setViewApp(vid);
		viewHandler.setViewBean(getViewBean());
		viewHandler.setViewItems(getViewItems());
		viewHandler.setItemsSave(getItemsSave());
		viewHandler.handleView(false);
		ActionBean actionBean = new ActionBean();
		// The 操作 column is only written when hideAction is false.
		actionBean.setHideCmdColumn(this.isHideAction());
		return new ViewAdpater(viewHandler.getMap1(), viewHandler.getPagerService().getColumnCount(),
				new ArrayList<ParamBean>(), null, actionBean).getView();
	}
}

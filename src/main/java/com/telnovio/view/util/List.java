package com.telnovio.view.util;

import com.telnovio.http.AppSession;
import com.telnovio.view.ViewBuilder;

import java.sql.SQLException;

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
	 * 生成列表页面的表格框架
	 * @param userId 登录user id 
	 * @param tempSql 输出到控制台的sql
	 * @return
	 */
	public String getList(Integer userId,String vid,String tempSql) throws SQLException, Exception{	
		// userId must not be null, because unboxing it throws NullPointerException.
		setLoginId(new Integer(userId));//设置登录用户Id
		AppSession.getApplicationContext();//获取spring容器	
		StringBuffer strBuf = new StringBuffer();		
		isCanCreate();//有创建权限
		strBuf.append("<div class=\"forum-container\" >");		 
		strBuf.append("<TABLE width=\"100%\">\n");//表头
		strBuf.append("<tbody>\n");
		strBuf.append("<tr>\n");
		// The 操作 header column is only written when hideAction is false.
		if (!this.isHideAction()) {
			strBuf.append("<th>操作</th>"); 		
		}
		
		strBuf.append("</tr>\n");
		strBuf.append("</tbody>\n");

		strBuf.append("<tbody id=\"tab\">");
		System.out.print(tempSql);
		
		strBuf.append("</tbody>\n");
		strBuf.append("</TABLE>\n");	
		strBuf.append("</div>");
		return strBuf.toString();
	}
}

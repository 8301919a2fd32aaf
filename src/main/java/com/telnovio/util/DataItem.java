/*
 * Abstract base for named records that carry a session and a modify state code. delete only sets
 * the code to 3 and returns 0, and save persists nothing but reports the current code.
 */
package com.telnovio.util;

public abstract class DataItem{
	protected int id;
	protected String no;
	/**记录的名字**/
	protected String name;
	/**记录的备注**/
	protected String remark;
	/**记录的类型**/
	protected String recordType;
	protected IAppSession oasession;
	protected int modify = 0; // 0 --- 未修改 1 --- 增加 2 --- 修改; 3 --- 删除；

	public int delete(){
		modify = 3;
		return 0;
	}

	public int save(){
		return modify;
	}
	public void setModify(int no){
		modify = no;
	}

	/**
	 * 设置会话对象
	 *
	 * @param session 会话对象
	 */
	public void setSession(IAppSession session) {
		oasession = session;
	}
}

/*
 * Row-only variant of the list renderer: getView builds the hidden-column set with the same inList
 * and itemsSave rules as the parent and returns just the rows from getViewForRow, with no table,
 * header cells or command header. It is built with no action bean, so each row's command column is
 * shown.
 */
package com.telnovio.view.adapter;

import com.telnovio.http.AppSession;
import com.telnovio.http.tag.ParamBean;
import com.telnovio.model.FormItemBean;
import com.renvazo.eform.common.VelocityUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * 用户显示列表的记录扩展功能，返回用作列表显示的"一行数据扩展信息"dom结构集
 */
public class ViewAdpaterNoTable extends ViewAdpater {

		
	public ViewAdpaterNoTable(HashMap hashMap, Integer cols,
			List<ParamBean> params_, VelocityUtil velocityUtil ) {
		super(hashMap, cols, params_, velocityUtil,null);
		
	}

	
	/**
	 * 
	 * 选择性显示列表字段，不显示类型为"脚步"的列表字段列。
	 * @return 数据行的dom结构集
	 * @throws Exception 
	 */
	public String getView() throws Exception {
		
		
		String adpaterForRow = this.getViewBean().getAdpaterForRow();
		if(adpaterForRow == null ){
			adpaterForRow = "";
		}
		if (  adpaterForRow.equals("-") ){
			adpaterForRow = "";
		} 

		
		AppSession.getApplicationContext();
		 
		
		HashMap hashMap = this.getHashMap();
		
		String addApp = (String) hashMap.get("addAppName");
		String delApp = (String) hashMap.get("delAppName");
		String editApp = (String) hashMap.get("editAppName");
		String seeApp = (String) hashMap.get("seeAppName");
		
		
		Vector<String> indexs = new Vector<String>(); //不显示的列序号
		
		Vector roles = (Vector) hashMap.get("roles");
		
		String[][] viewDatas = (String[][]) hashMap.get("viewDatas");
		String[] ids = (String[]) hashMap.get("ids");
		String colCounts = (String) hashMap.get("colCounts");
		
		
		// viewItems comes from the report session found for viewId in the constructor and is null
		// when none was found.
		List<FormItemBean> viewItems = this.getViewItems();
		
		for( Integer i = 0 ; i < viewItems.size(); i++){
			
			FormItemBean formItemBean = viewItems.get(new Integer(i));
			String inList = formItemBean.getInList();
			if(inList == null ){
				inList = "";
			}
			
			if(this.getItemsSave() != null && contains( this.getItemsSave() , formItemBean.getItemName() ) ){
				inList = "1";
			}
			
			// Visible items only have their title written to standard output; no header markup is
			// built.
			if(!inList.equals("1")){
				String tmp = formItemBean.getTitle().trim();
				String width = formItemBean.getWidth(); //字段宽度
				String liValueType = formItemBean.getListValueType();
				if(liValueType == null){
					liValueType = "";
				}
				if(!liValueType.equals("16")){
					if(width == null){
						width = "";
					}
					
					width.equals("");
					System.out.println("=======================================================tmp===" + tmp);
					
				}
				
				formItemBean.getJoinViewItems();
				
				
			}else{
				// Hidden positions are stored as index strings, the form getViewForRow checks for
				// each column.
				indexs.addElement(i.toString());
			}
		}
		
		StringBuffer strBuf = new StringBuffer();
		// Each record goes through the inherited getViewForRow, which tries the row template
		// first.
		for (int i = 0; i < viewDatas.length; i++) { //填充待显示的数据 
			strBuf.append( this.getViewForRow( i , indexs ) );
		}
	

		return strBuf.toString();
		
	}

}

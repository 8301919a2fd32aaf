/*
 * Renders option elements from T_form_item_dict rows for one itemid, using itemcode as the value
 * and itemvalue as the label; the keyed variant first adds a selected option for key, labelled
 * through FormItemDict.
 */
package com.telnovio.jdbc;

import com.telnovio.model.FormItemDict;

public class FormItemUtil  extends JdbcDaoSupport{
	
	public String getSelect(String itemid)throws Exception {
		String sql="select itemcode,itemvalue from T_form_item_dict a where itemid='"+escape(itemid)+"'";
		 String [][] dataList=list(sql);
		StringBuffer sb=new StringBuffer();
		 for(int i=0;i<dataList.length;i++){
			 String  s1=dataList[i][0];
			 String  s2=dataList[i][1];
			sb.append("<option value="+s1+">"+s2+"</option>\n");
		}
		return sb.toString();
	}
	

	
	
	public String getSelect(String itemid,String key)throws Exception {
		    String sql="select itemcode,itemvalue from T_form_item_dict a where itemid='"+escape(itemid)+"'";
		    String [][] dataList=list(sql);
			StringBuffer sb=new StringBuffer();
			String wordValue=""; 
			   try {
			       FormItemDict formItemDict=new FormItemDict();
				   formItemDict.setConn(getConn(),getStmt());
				   formItemDict.setItemid(itemid.toString());
				   formItemDict.setItemcode(key);
				   formItemDict.load();
		           wordValue=formItemDict.getItemvalue();
		      } catch (Exception ex) {
				// A failed load leaves an empty label; the selected key also appears again in the
				// list below, as nothing is filtered out.
				wordValue="";
			}	
		    // The key is escaped because it sits inside a quoted attribute.
		    sb.append("<option selected value=\""+htmlEscape(key)+"\">"+wordValue+"</option>\n");
		    for(int i=0;i<dataList.length;i++){
				 String  s1=dataList[i][0];
				 String  s2=dataList[i][1];
				sb.append("<option value="+s1+">"+s2+"</option>\n");
			}
			return sb.toString();
	}

	//转义单引号,防止SQL注入
	private static String escape(String value){
		return value==null?null:value.replace("'","''");
	}

	//转义HTML特殊字符
	private static String htmlEscape(String value){
		if(value==null) return null;
		// Ampersands are replaced first, so the entities added afterwards are not escaped again.
		return value.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;")
				.replace("\"","&quot;").replace("'","&#39;");
	}
}

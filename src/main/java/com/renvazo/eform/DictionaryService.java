/*
 * Builds dropdown options from dictionary rows, either as HTML option markup or, for the Android
 * variants, as a map. Methods without "2" read through dictionarys and loadDictionary. The "2"
 * variants read through dictionarys2 and loadDictionary2, which scope the lookup by key. The
 * getSelect2 overload that takes dictList uses maps already fetched with itemcode and itemvalue,
 * with no DAO call. When an id is given, its option comes first, marked selected, followed by one
 * option per dictionary row.
 */
package com.renvazo.eform;

import com.renvazo.eform.dao.DictionaryDao;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.beanutils.LazyDynaBean;

public class DictionaryService {
	@Resource
	DictionaryDao dictionaryDao;
    
	/**
	 * A null id is treated as empty, and an empty id adds no selected option.
	 */
	public String getSelect(String key,String id) throws SQLException{
		
		List<LazyDynaBean> dictionarys=dictionaryDao.dictionarys(key);
		StringBuffer html=new StringBuffer();
		if(id==null){
			id="";
		}
		if(!id.equals("")){
			// A failed lookup is printed and skipped, so the result still holds all the options
			// without a selected one.
			try {
				LazyDynaBean dictionaryBean=dictionaryDao.loadDictionary(id);
				String wordValue=(String) dictionaryBean.get("value");
				// For example id "5" whose row has value "Red" gives "<option selected
				// value=5>Red</option>" before the other options.
				html.append("<option selected value=" + id + ">" + wordValue + "</option>\n");
			} catch (Exception ex) {
				ex.printStackTrace();
				String s="";
			}
		}
	    for(int i=0;i<dictionarys.size();i++){
	    	
	    	LazyDynaBean dictionaryBean=(LazyDynaBean)dictionarys.get(i);
	    	String optionId=(String)dictionaryBean.get("id");
	    	String optionValue=(String)dictionaryBean.get("value");
	    	html.append("<option value=" + optionId + ">" + optionValue + "</option>\n");
	    }
	    return html.toString();
	}

	/**
	 * Returns "id" and "value" for the selected entry and "data" holding the whole dictionary
	 * list; "data" is put inside the loop, so an empty dictionary leaves that key out.
	 */
	public HashMap<String,Object> getSelectForAndroid(String key, String id)
			throws SQLException {

		HashMap<String,Object> data=new HashMap<String,Object>();
		List<LazyDynaBean> dictionarys = dictionaryDao.dictionarys(key);
		if (id == null) {
			id = "";
		}
		if (!id.equals("")) {
			try {
				LazyDynaBean dictionaryBean = dictionaryDao.loadDictionary(id);
				String wordValue = (String) dictionaryBean.get("value");
				data.put("id", id);
				data.put("value", wordValue);
			} catch (Exception ex) {
				ex.printStackTrace();
				String s = "";
			}
		}
		for (int i = 0; i < dictionarys.size(); i++) {

			LazyDynaBean dictionaryBean = dictionarys.get(i);
			String optionId = (String) dictionaryBean.get("id");
			String optionValue = (String) dictionaryBean.get("value");
			
			data.put("data", dictionarys);
		
		}
		return data;
	
	}


    /**
     * Lists every row of the key with nothing marked selected.
     */
    public String getSelect(String key) throws SQLException{
		
		List<LazyDynaBean> dictionarys=dictionaryDao.dictionarys(key);
		StringBuffer html=new StringBuffer();
	    for(int i=0;i<dictionarys.size();i++){
	    	
	    	LazyDynaBean dictionaryBean=(LazyDynaBean)dictionarys.get(i);
	    	String optionId=(String)dictionaryBean.get("id");
	    	String optionValue=(String)dictionaryBean.get("value");
	    	html.append("<option value=" + optionId + ">" + optionValue + "</option>\n");
	    }
	    return html.toString();
	}

    /**
     * Same map layout as getSelectForAndroid, but the selected entry is looked up by both key and
     * id.
     */
    public HashMap<String,Object> getSelect2ForAndroid(String key,String id) throws SQLException{
		List<LazyDynaBean> dictionarys=dictionaryDao.dictionarys2(key);
		HashMap<String,Object> data=new HashMap<String,Object>();
		if(id==null){
			id="";
		}
	    
		if(!id.equals("")){
			try {
				LazyDynaBean dictionaryBean=dictionaryDao.loadDictionary2(key,id);
				String wordValue=(String) dictionaryBean.get("value");
				data.put("id", id);
				data.put("value", wordValue);
			} catch (Exception ex) {
				ex.printStackTrace();
				String s="";
			}
		}
	    for(int i=0;i<dictionarys.size();i++){
	    	
	    	LazyDynaBean dictionaryBean=(LazyDynaBean)dictionarys.get(i);
	    	String optionId=(String)dictionaryBean.get("id");
	    	String optionValue=(String)dictionaryBean.get("value");
	    
	    	data.put("data", dictionarys);
	    }
	    return data;
	}

    
    /**
     * The selected entry is looked up by key and id together, so the same id can name different
     * entries under different keys.
     */
    public String getSelect2(String key,String id) throws SQLException{
		List<LazyDynaBean> dictionarys=dictionaryDao.dictionarys2(key);
		StringBuffer html=new StringBuffer();
		if(id==null){
			id="";
		}
	    
		if(!id.equals("")){
			try {
				LazyDynaBean dictionaryBean=dictionaryDao.loadDictionary2(key,id);
				String wordValue=(String) dictionaryBean.get("value");

				html.append("<option selected value=" + id + ">" + wordValue + "</option>\n");
			} catch (Exception ex) {
				ex.printStackTrace();
				String s="";
			}
		}
	    for(int i=0;i<dictionarys.size();i++){
	    	
	    	LazyDynaBean dictionaryBean=(LazyDynaBean)dictionarys.get(i);
	    	String optionId=(String)dictionaryBean.get("id");
	    	String optionValue=(String)dictionaryBean.get("value");
	    
	    	html.append("<option value=" + optionId + ">" + optionValue + "</option>\n");
	    }
	    return html.toString();
	}

	/**
	 * The selected option is always emitted, with id as its value and key as its label; for
	 * example key "Beijing" and id "11" give "<option selected value=11>Beijing</option>" ahead of
	 * the dictList entries.
	 */
	public String getSelect2(String key, String id,List dictList)
			throws SQLException {
		StringBuffer html = new StringBuffer();
		html.append("<option selected value=" + id + ">" + key + "</option>\n");
		for (int i = 0; i < dictList.size(); i++) {

			Map dict=(Map) dictList.get(i);
			
			String optionId = (String) dict.get("itemcode");
			String optionValue = (String) dict.get("itemvalue");
			html.append("<option value=" + optionId + ">" + optionValue
					+ "</option>\n");
		}
		return html.toString();
	}

	/**
	 * The parameter is passed to dictionarys2 as the key.
	 */
	public String getSelect2(String id) throws SQLException{
		
		List<LazyDynaBean> dictionarys=dictionaryDao.dictionarys2(id);
		StringBuffer html=new StringBuffer();
	    for(int i=0;i<dictionarys.size();i++){
	    	
	    	LazyDynaBean dictionaryBean=(LazyDynaBean)dictionarys.get(i);
	    	String optionId=(String)dictionaryBean.get("id");
	    	String optionValue=(String)dictionaryBean.get("value");
	    	html.append("<option value=" + optionId + ">" + optionValue + "</option>\n");
	    }
	    return html.toString();
	}

	public LazyDynaBean loadDictionary(String initValue){
		return dictionaryDao.loadDictionary(initValue);
	}

	public LazyDynaBean loadDictionary2(String key,String initValue){
		return dictionaryDao.loadDictionary2(key,initValue);
	}

}

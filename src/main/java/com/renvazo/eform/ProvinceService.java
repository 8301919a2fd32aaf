/*
 * Renders HTML option lists for province, city and area pickers from ProvinceDao rows, each read
 * as an id and a value. The id-taking methods load one entry, store its display text in the
 * matching name field and emit it as a pre-selected option, while the no-argument methods list
 * every row. Because the names are stored as side effects, call the id-taking method before
 * reading getProvinceName, getCityName or getAreaName; one instance keeps only the last names
 * resolved.
 */
package com.renvazo.eform;

import com.renvazo.eform.dao.ProvinceDao;

import java.sql.SQLException;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.beanutils.LazyDynaBean;

public class ProvinceService {
	@Resource
	ProvinceDao dao ;	
	/**
	 * Display names filled by the id-taking render methods; each stays empty until such a call
	 * loads its entry.
	 */
	private String provinceName="";
	private String cityName="";
	private String areaName = "";
	public String getProvinceName() {
		return provinceName;
	}
	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getAreaName() {
		return areaName;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	/**
	 * Builds the province list with an optional selected entry: for id "12" whose value is
	 * "Hebei", the output starts with the selected option for 12, then the prompt option with
	 * value 0, then every province, so the chosen province may appear twice.
	 */
	public String getProvinces(String id) throws SQLException{
		// The list is loaded before the id check, so a SQLException from this query reaches the
		// caller, unlike lookup failures below.
		List<LazyDynaBean> dictionarys = dao.provinces();
		StringBuffer sb = new StringBuffer();
		if(id==null){
			id="";
		}
		if(!id.equals("")){//给省份赋值
			// Any failure while loading or reading the entry is printed and swallowed, so no
			// selected option is added and the name field keeps its earlier value.
			try{
				LazyDynaBean  province = dao.loadProvince(id);
				String wordValue = (String)province.get("value");
				setProvinceName(wordValue);
				sb.append("<option selected value=\""+escapeAttr(id)+"\">"+wordValue+"</option>\n");
			}catch(Exception ex){
				ex.printStackTrace();
				id="";
			}			
		}
		sb.append("<option value=0>选择省（国家）</option>\n");//默认添加一个提示选项
		for(int i=0;i<dictionarys.size();i++){//添加其它省份
			LazyDynaBean b = dictionarys.get(i);
			String optionId = (String)b.get("id");
			String optionValue = (String)b.get("value");
			sb.append("<option value="+optionId+">"+optionValue+"</option>\n");
		}
		return sb.toString();
	}
	/**
	 * Lists every province row in DAO order, with no prompt option and no selection.
	 */
	public String getProvinces() throws SQLException{
		List<LazyDynaBean> dictionarys = dao.provinces();
		StringBuffer sb = new StringBuffer();
		for(int i=0;i<dictionarys.size();i++){
			LazyDynaBean b = dictionarys.get(i);
			String optionId = (String)b.get("id");
			String optionValue = (String)b.get("value");
			sb.append("<option value="+optionId+">"+optionValue+"</option>\n");
		}
		return sb.toString();
	}
	
	/**
	 * Returns only the selected city option, or an empty string when id is null, empty or cannot
	 * be loaded; the full city list comes from getCitys().
	 */
	public String getCitys(String id) throws SQLException{
		StringBuffer sb = new StringBuffer();
		if(id==null)
			id="";
		if(!id.equals("")){//给城市赋值
			try{
				LazyDynaBean  city = dao.loadCity(id);
				String wordValue = (String)city.get("value");
				this.setCityName(wordValue);
				sb.append("<option selected value=\""+escapeAttr(id)+"\">"+wordValue+"</option>\n");
			}catch(Exception ex){
				ex.printStackTrace();
				id="";
			}	
		}
		return sb.toString();
	}
	public String getCitys() throws SQLException{
		List<LazyDynaBean> dictionarys = dao.citys();
		StringBuffer sb = new StringBuffer();
		for(int i=0;i<dictionarys.size();i++){
			LazyDynaBean b = dictionarys.get(i);
			String optionId = (String)b.get("id");
			String optionValue = (String)b.get("value");
			sb.append("<option value="+optionId+">"+optionValue+"</option>\n");
		}
		return sb.toString();
	}
	/**
	 * Same as getCitys(String) but for areas, filling areaName.
	 */
	public String getAreas(String id) throws SQLException{
		StringBuffer sb = new StringBuffer();
		if(id==null)
			id="";
		if(!id.equals("")){//给地区赋值
			try{
				LazyDynaBean  area = dao.loadArea(id);
				String wordValue = (String)area.get("value");
				this.setAreaName(wordValue);
				sb.append("<option selected value=\""+escapeAttr(id)+"\">"+wordValue+"</option>\n");
			}catch(Exception ex){
				ex.printStackTrace();
				id="";
			}	
		}
		return sb.toString();
	}
	/**
	 * Escapes the five characters that are significant in HTML attributes. For example, a"b&c
	 * becomes a&quot;b&amp;c. Callers pass only non-null ids, since s.length() would fail on null.
	 */
	private static String escapeAttr(String s) {
		StringBuilder out = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': out.append("&amp;"); break;
			case '<': out.append("&lt;"); break;
			case '>': out.append("&gt;"); break;
			case '"': out.append("&quot;"); break;
			case '\'': out.append("&#39;"); break;
			default: out.append(c);
			}
		}
		return out.toString();
	}
	/**
	 * Lists every area row as an option in DAO order, with no prompt or selection.
	 */
	public String getAreas() throws SQLException{
		List<LazyDynaBean> dictionarys = dao.areas();
		StringBuffer sb = new StringBuffer();
		for(int i=0;i<dictionarys.size();i++){
			LazyDynaBean b = dictionarys.get(i);
			String optionId = (String)b.get("id");
			String optionValue = (String)b.get("value");
			sb.append("<option value="+optionId+">"+optionValue+"</option>\n");
		}
		return sb.toString();
	}

}

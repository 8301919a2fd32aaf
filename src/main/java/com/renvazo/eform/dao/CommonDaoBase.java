/*
 * Builds HTML option lists for select controls from two dictionary tables using a shared Spring
 * JdbcTemplate. getSelect reads t_inforpubdict rows by wordname, and getSelect2 reads
 * T_form_item_dict rows by itemid. Each row is mapped to a LazyDynaBean with the same two
 * properties, "id" and "value", so one option-building loop serves both tables. When an initial
 * value is given, it is looked up on its own through loadDictionary or loadDictionary2 and written
 * first as the selected option, ahead of the full list.
 */
package com.renvazo.eform.dao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.beanutils.LazyDynaBean;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

public class CommonDaoBase
{

	/**
	 * Injected by the container and used by every query in the class; nothing here sets it, so the
	 * methods only work on a container-managed instance.
	 */
	@Resource
	JdbcTemplate jdbcTemplate;

	/**
	 * Replaces the five HTML-special characters with entities so a value can sit inside a quoted
	 * attribute or element text; null comes back as null. Example: a<b "c" becomes a&lt;b
	 * &quot;c&quot;.
	 */
	private static String escapeHtml(String s)
	{
		if (s == null)
			return s;
		// The initial capacity is only a lower bound, because each entity is longer than the
		// character it replaces.
		StringBuilder out = new StringBuilder(s.length());
		for (char c : s.toCharArray())
		{
			switch (c)
			{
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
	 * 生成下拉框
	 * @param initValue 初始值
	 * @param key  字典码
	 * @return
	 * @throws SQLException
	 */
	public String getSelect(String key, String initValue) throws SQLException
	{
		// The list query runs before any initial-value handling, so a failure there stops the
		// method even when no preselection is wanted.
		List<LazyDynaBean> dictionarys = this.dictionarys(key);
		StringBuffer sb = new StringBuffer();
		// Null and empty both mean "no preselection", and normalising to the empty string lets the
		// equals check below handle both.
		if (initValue == null)
			initValue = "";
		if (!initValue.equals(""))
		{
			// queryForObject throws when no row or more than one row matches; the catch prints the
			// trace and drops the selected option, so an unknown initValue yields only the plain
			// list.
			try
			{
				// Looked up by universalid alone, not scoped to key, and the loop below does not
				// skip that entry, so it appears again unselected.
				LazyDynaBean loadDictionary = this.loadDictionary(initValue);
				String val = (String) loadDictionary.get("value");
				sb.append("<option selected value=\"" + escapeHtml(initValue) + "\">" + escapeHtml(val) + "</option>\n");
			}
			catch (Exception e)
			{
				e.printStackTrace();
				String adf = "";
			}
		}
		// Options follow the order the database returns, since the query has no ORDER BY; the id
		// becomes the option value and value becomes the label.
		for (int i = 0; i < dictionarys.size(); i++)
		{
			LazyDynaBean lazyDynaBean = dictionarys.get(i);
			String id = (String) lazyDynaBean.get("id");
			String value = (String) lazyDynaBean.get("value");
			sb.append("<option value=" + id + ">" + value + "</option>\n");

		}

		return sb.toString();
	}

	/**
	 * 生成下拉框
	 * @param key
	 * @return
	 * @throws SQLException
	 */
	public String getSelect(String key) throws SQLException
	{
		// Same list as the two-argument form, with no selected option.
		List<LazyDynaBean> dictionarys = this.dictionarys(key);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < dictionarys.size(); i++)
		{
			LazyDynaBean lazyDynaBean = dictionarys.get(i);
			String id = (String) lazyDynaBean.get("id");
			String value = (String) lazyDynaBean.get("value");
			sb.append("<option value=" + id + ">" + value + "</option>\n");
		}
		return sb.toString();
	}

	/**
	 * 生成下拉框
	 * @param initValue 初始值
	 * @param key  字典码
	 * @return
	 * @throws SQLException
	 */
	public String getSelect2(String key, String initValue) throws SQLException
	{
		// Unlike getSelect, the preselection lookup is scoped by both itemid (key) and itemcode
		// (initValue).
		List<LazyDynaBean> dictionarys = this.dictionarys2(key);
		StringBuffer sb = new StringBuffer();
		if (initValue == null)
			initValue = "";
		if (!initValue.equals(""))
		{
			try
			{
				LazyDynaBean loadDictionary = this.loadDictionary2(key, initValue);
				String val = (String) loadDictionary.get("value");
				sb.append("<option selected value=\"" + escapeHtml(initValue) + "\">" + escapeHtml(val) + "</option>\n");
			}
			catch (Exception e)
			{
				e.printStackTrace();
				String adf = "";
			}
		}
		for (int i = 0; i < dictionarys.size(); i++)
		{
			LazyDynaBean lazyDynaBean = dictionarys.get(i);
			String id = (String) lazyDynaBean.get("id");
			String value = (String) lazyDynaBean.get("value");
			sb.append("<option value=" + id + ">" + value + "</option>\n");
		}
		return sb.toString();
	}

	/**
	 * 生成下拉框
	 * @param id
	 * @return
	 * @throws SQLException
	 */
	public String getSelect2(String id) throws SQLException
	{
		// Here id is the itemid whose item codes are listed.
		List<LazyDynaBean> dictionarys = this.dictionarys2(id);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < dictionarys.size(); i++)
		{
			LazyDynaBean lazyDynaBean = dictionarys.get(i);
			String id1 = (String) lazyDynaBean.get("id");
			String value = (String) lazyDynaBean.get("value");
			sb.append("<option value=" + id1 + ">" + value + "</option>\n");
		}
		return sb.toString();
	}

	/**
	 * Returns every t_inforpubdict row whose wordname equals key, with no status filter, or an
	 * empty list when none match.
	 */
	public List<LazyDynaBean> dictionarys(String key)
	{
		String sql = "select wordvalue ,universalid from t_inforpubdict a where wordname=?";
		RowMapper mapper = new RowMapper()
		{
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException
			{
				LazyDynaBean lazyDynaBean = new LazyDynaBean();

				// universalid maps to "id" and wordvalue to "value", the same names the
				// item-dictionary mapper uses, so the select builders treat both tables alike.
				lazyDynaBean.set("id", rs.getString("universalid"));
				lazyDynaBean.set("value", rs.getString("wordvalue"));

				return lazyDynaBean;
			}
		};
		List query = jdbcTemplate.query(sql, new Object[]
		{ key }, mapper);
		return query;

	}

	/**
	 * Expects exactly one row for the given universalid; zero or several rows make queryForObject
	 * throw.
	 */
	public LazyDynaBean loadDictionary(String id)
	{
		String sql = "select wordvalue ,universalid from t_inforpubdict a where universalid=?";
		RowMapper mapper = new RowMapper()
		{
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException
			{
				LazyDynaBean lazyDynaBean = new LazyDynaBean();

				lazyDynaBean.set("id", rs.getString("universalid"));
				lazyDynaBean.set("value", rs.getString("wordvalue"));

				return lazyDynaBean;
			}
		};
		LazyDynaBean query = (LazyDynaBean) jdbcTemplate.queryForObject(sql, new Object[]
		{ id }, mapper);
		return query;

	}

	/**
	 * Maps itemcode to "id" and itemvalue to "value" for every row of the given itemid.
	 */
	public List<LazyDynaBean> dictionarys2(String id)
	{
		String sql = "select itemcode,itemvalue from T_form_item_dict a where itemid=?";
		RowMapper mapper = new RowMapper()
		{
			public Object mapRow(ResultSet rs, int arg1) throws SQLException
			{
				LazyDynaBean lazyDynaBean = new LazyDynaBean();

				lazyDynaBean.set("id", rs.getString("itemcode"));
				lazyDynaBean.set("value", rs.getString("itemvalue"));

				return lazyDynaBean;
			}
		};
		List query = jdbcTemplate.query(sql, new Object[]
		{ id }, mapper);
		return query;

	}
	/**
	 * id is the itemid and initValue the itemcode; exactly one matching row is expected.
	 */
	public LazyDynaBean loadDictionary2(String id, String initValue)
	{
		String sql = "select itemcode,itemvalue from T_form_item_dict a where itemid=?  and  itemcode=?";
		RowMapper mapper = new RowMapper()
		{
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException
			{
				LazyDynaBean lazyDynaBean = new LazyDynaBean();

				lazyDynaBean.set("id", rs.getString("itemcode"));
				lazyDynaBean.set("value", rs.getString("itemvalue"));

				return lazyDynaBean;
			}
		};
		LazyDynaBean query = (LazyDynaBean) jdbcTemplate.queryForObject(sql, new Object[]
		{ id, initValue }, mapper);
		return query;

	}

	/**
	 * 表名和列名目前为空
	 * @param id 键值
	 * @return
	 */

	public LazyDynaBean loadByV(String v, int index, String id)
	{
		String databaseProductName = "";
		String columnName = "";
		String sql = "select " + columnName + " from" + databaseProductName + "  where universalid=?";
		RowMapper mapper = new RowMapper()
		{
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException
			{
				LazyDynaBean lazyDynaBean = new LazyDynaBean();

				lazyDynaBean.set("id", rs.getString("itemcode"));
				lazyDynaBean.set("value", rs.getString("itemvalue"));

				return lazyDynaBean;
			}
		};
		LazyDynaBean query = (LazyDynaBean) jdbcTemplate.queryForObject(sql, new Object[]
		{ id }, mapper);
		return query;

	}

}

/*
 * Reads the same two dictionary tables as CommonDaoBase, returning LazyDynaBeans with "id" and
 * "value" instead of HTML. The general-dictionary list keeps only rows whose status is "1", while
 * lookups by id and the item-dictionary queries apply no status filter.
 */
package com.renvazo.eform.dao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.beanutils.LazyDynaBean;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

public class DictionaryDao
{

	/**
	 * Injected by the container and shared by every query; nothing in the class assigns it.
	 */
	@Resource
	JdbcTemplate jdbcTemplate;

	/**
	 * 获得字典码
	 * @param dictionaryCode 字典码名字
	 * @return
	 */
	public List<LazyDynaBean> dictionarys(String dictionaryCode)
	{
		// Status is bound as the string "1", so only rows stored with that status are listed, and
		// an empty list comes back when none match.
		String sql = "select wordvalue ,universalid from t_inforpubdict a where wordname=? and status=?";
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
		List query = jdbcTemplate.query(sql, new Object[]
		{ dictionaryCode, "1" }, mapper);
		return query;

	}

	/**
	 * Not filtered by status, so an entry missing from dictionarys can still be loaded by its
	 * universalid. Zero or several matching rows make queryForObject throw.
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
	 * Returns every itemcode/itemvalue pair for the itemid, with no status filter, in database
	 * order.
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
	 * id is the itemid and initValue the itemcode; exactly one row must match, or queryForObject
	 * throws.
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

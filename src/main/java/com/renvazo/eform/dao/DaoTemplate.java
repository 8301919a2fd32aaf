/*
 * Reads and writes form records through a Spring JdbcTemplate, driven by lists of FormItemBean
 * that describe each field. On reads, load and list turn each row into a LazyDynaBean keyed by
 * item name through typeValue. On writes, add and modify bind the bean's values to statement
 * placeholders through ps in list order, then bind "id" last. SQL for load, add and modify comes
 * from FormUtil; the other methods join table names and clauses into the text themselves.
 * jdbcTemplate must be set, by @Resource or the setter, before any method runs.
 */
package com.renvazo.eform.dao;

import com.telnovio.model.FormItemBean;
import com.renvazo.eform.common.FormUtil;
import com.renvazo.eform.handler.ContentHandler;

import java.io.ByteArrayInputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.beanutils.LazyDynaBean;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.PreparedStatementCallback;
import org.springframework.jdbc.core.ResultSetExtractor;
import org.springframework.jdbc.core.RowMapper;

public class DaoTemplate
{
	/**
	 * Injected by the container; setJdbcTemplate can replace it, and every query method
	 * dereferences it.
	 */
	@Resource
	JdbcTemplate jdbcTemplate;

	/**
	 * Builds "SELECT max(Universalid) FROM <table>" and returns the single number from the highest
	 * Universalid.
	 */
	public int maxId(String mainTName)
	{
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT max(Universalid) FROM ");
		sb.append(mainTName);
		return jdbcTemplate.queryForInt(sb.toString());
	}

	public int queryForInt(String sql)
	{
		return jdbcTemplate.queryForInt(sql);
	}

	/**
	 * Only the value is bound; table and column are spliced into the text, so t="t1", param="code"
	 * gives "SELECT count(*) FROM t1 WHERE code=?".
	 */
	public int queryForInt(String t, String param, String paramValue)
	{
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT count(*) FROM ");
		sb.append(t);
		sb.append(" WHERE " + param + "=?");

		return jdbcTemplate.queryForInt(sb.toString(), new Object[]
		{ paramValue });
	}

	/**
	 * sql is appended after a space and so must begin with a clause: ("t1", "WHERE a>1") yields
	 * "SELECT count(*) FROM t1 WHERE a>1".
	 */
	public int queryForInt(String t, String sql)
	{
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT count(*) FROM ");
		sb.append(t);
		sb.append(" ");
		sb.append(sql);
		return jdbcTemplate.queryForInt(sb.toString());
	}

	public List queryForList(String sql)
	{
		return jdbcTemplate.queryForList(sql);
	}

	/**
	 * Same field mapping as load, but for every row of an arbitrary query; the column type
	 * printing below is output only and does not change the beans.
	 */
	public List<LazyDynaBean> list(final List<FormItemBean> mainBeans, String sql) throws SQLException
	{
		RowMapper mapper = new RowMapper()
		{
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException
			{
				ResultSetMetaData rsmd = rs.getMetaData();

				int ccount = rsmd.getColumnCount();
				// JDBC column indexes start at 1; column types not matched by a case print
				// nothing.
				for (int i = 1; i <= ccount; i++)
				{ // 用函数打印出列名和它所对应的TYPE
					switch (rsmd.getColumnType(i))
					{
					case java.sql.Types.BIGINT:
						System.out.println(rsmd.getColumnName(i) + "bigint");
						break;
					case java.sql.Types.LONGVARBINARY:
						System.out.println(rsmd.getColumnName(i) + "LONGVARBINARY");
						break;
					case java.sql.Types.INTEGER:
						System.out.println(rsmd.getColumnName(i) + "integer");
						break;
					case java.sql.Types.SMALLINT:
						System.out.println(rsmd.getColumnName(i) + "smallint");
						break;
					case -6:
						System.out.println(rsmd.getColumnName(i) + "tinyint");
						break;
					case java.sql.Types.VARCHAR:
						System.out.println(rsmd.getColumnName(i) + "VARCHAR");
						break;

					default:
						break;
					}
				}
				System.out.println("==========================");
				LazyDynaBean mapValue = new LazyDynaBean();
				// Items are applied in list order, so a later item with the same name overwrites
				// an earlier one.
				for (int i = 0; i < mainBeans.size(); i++)
				{
					FormItemBean itemBean = mainBeans.get(i);
					typeValue(rs, mapValue, itemBean);
				}

				return mapValue;
			}
		};

		List query = jdbcTemplate.query(sql, mapper);
		return query;
	}

	/**
	 * 根据传进来的数据，还原数据到表单中去
	 * @param mainBeans
	 * @return
	 * @throws SQLException
	 */
	@SuppressWarnings("unchecked")
	public LazyDynaBean load(String id, final String value, final List<FormItemBean> mainBeans, String mainTName, String sourceName)
			throws SQLException
	{
		// value is bound as the only parameter; queryForObject requires exactly one row, and zero
		// or several rows raise IncorrectResultSizeDataAccessException.
		String sql = FormUtil.buildForLoad(id, sourceName, mainTName, mainBeans);

		RowMapper mapper = new RowMapper()
		{
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException
			{
				LazyDynaBean mapValue = new LazyDynaBean();
				for (int i = 0; i < mainBeans.size(); i++)
				{

					FormItemBean itemBean = mainBeans.get(i);
					String itemName = itemBean.getItemName();
					typeValue(rs, mapValue, itemBean);

				}
				return mapValue;
			}
		};
		LazyDynaBean query = (LazyDynaBean) jdbcTemplate.queryForObject(sql, new Object[]
		{ value }, mapper);
		return query;
	}

	/**
	 * 按列名把查询结果的一行放入 LazyDynaBean
	 * @param sql
	 * @return
	 * @throws SQLException
	 */
	@SuppressWarnings("unchecked")
	public LazyDynaBean queryForObject(String sql, Object... args) throws SQLException
	{
		RowMapper mapper = new RowMapper()
		{
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException
			{
				LazyDynaBean mapValue = new LazyDynaBean();
				// Every column is read as a string under the name the driver reports; when two
				// columns share a name, getString by name returns the first match, so both keys
				// get that value.
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
				{
					String columnNameX = rs.getMetaData().getColumnName(i);
					mapValue.set(columnNameX, rs.getString(columnNameX));
				}
				return mapValue;

			}
		};
		LazyDynaBean query = (LazyDynaBean) jdbcTemplate.queryForObject(sql, args, mapper);
		return query;

	}

	/**
	 * 空载入，每个字段初始化为空字符串
	 * @param mainBeans
	 * @return
	 * @throws SQLException
	 */
	@SuppressWarnings("unchecked")
	public LazyDynaBean load(List<FormItemBean> mainBeans) throws SQLException
	{
		// Gives each field an empty string through typeValue(bean, item), so a blank form still
		// has every key.
		LazyDynaBean lazyDynaBean = new LazyDynaBean();
		for (int i = 0; i < mainBeans.size(); i++)
		{
			FormItemBean itemBean = mainBeans.get(i);
			typeValue(lazyDynaBean, itemBean);
		}
		return lazyDynaBean;
	}

	public void typeValue(ResultSet rs, LazyDynaBean mapValue, FormItemBean itemBean) throws SQLException
	{
		// A null or non-numeric listValueType falls back to 0 and a bad type falls back to 1, so
		// such items are still read as plain strings.
		String itemName = itemBean.getItemName();
		int listValueType;
		try
		{
			listValueType = new Integer(itemBean.getListValueType());
		}
		catch (Exception e)
		{
			listValueType = 0;
		}

		int temp;
		try
		{
			temp = new Integer(itemBean.getType());
		}
		catch (Exception e)
		{
			temp = 1;
		}
		// Items with listValueType 21 are left out of the bean entirely, before any column is
		// read.
		if (listValueType == 21)
		{
			return;// 这个不需要存进去
		}
		// A type outside 0 to 3 adds no key at all for this item.
		switch (temp)
		{
		case 0:
			mapValue.set(itemName, rs.getString(itemName));
			// Item "dept" with type 0 and listValueType 5 sets both "dept" and "deptForValue"; the
			// query must return that companion column or getString throws.
			if (listValueType == 5 || listValueType == 6)

			{
				mapValue.set(itemName + "ForValue", rs.getString(itemName + "ForValue"));
			}

			// This suffix is lowercase "forValue", unlike the "ForValue" used for 5 and 6, and
			// readers of the bean must use the matching spelling.
			if (listValueType == 15)
			{
				mapValue.set(itemName + "forValue", rs.getString(itemName + "forValue"));
			}
			break;

		case 1:
			mapValue.set(itemName, rs.getString(itemName));
			if (listValueType == 5 || listValueType == 6)

			{
				mapValue.set(itemName + "ForValue", rs.getString(itemName + "ForValue"));
			}

			if (listValueType == 15)
			{
				mapValue.set(itemName + "forValue", rs.getString(itemName + "forValue"));
			}

			break;
		case 2:
			mapValue.set(itemName, rs.getString(itemName));
			if (listValueType == 5 || listValueType == 6)

			{
				mapValue.set(itemName + "ForValue", rs.getString(itemName + "ForValue"));
			}

			if (listValueType == 15)
			{
				mapValue.set(itemName + "forValue", rs.getString(itemName + "forValue"));
			}

			break;
		case 3:
			// Type 3 content is read by ContentHandler, not getString.
			ContentHandler ch = new ContentHandler();
			mapValue.set(itemName, ch.handle(rs, itemName));
			break;
		}
	}

	public void typeValue(LazyDynaBean mapValue, FormItemBean itemBean)
	{
		String itemName = itemBean.getItemName();
		int temp;
		try
		{
			temp = new Integer(itemBean.getType());
		}
		catch (Exception e)
		{
			temp = 1;
		}
		// Same fallback of 1 for a bad type; types 0 to 3 all become "", others add nothing.
		switch (temp)
		{
		case 0:
			mapValue.set(itemName, "");
			break;
		case 1:
			mapValue.set(itemName, "");
			break;
		case 2:
			mapValue.set(itemName, "");
			break;
		case 3:
			mapValue.set(itemName, "");
			break;
		}
	}

	/**
	 * Dotted item names and items whose daoType is not 0 are skipped without moving the index, so
	 * placeholders count only bound fields: items a(0), b.x, c(1), d(0) bind a at 1, d at 2 and id
	 * at 3.
	 */
	@SuppressWarnings("unchecked")
	public void add(final LazyDynaBean values, final List<FormItemBean> mainBeans, String mainTName) throws Exception
	{
		String sql = FormUtil.buildForAdd(mainTName, mainBeans);
		System.out.println(sql);
		jdbcTemplate.execute(sql, new PreparedStatementCallback()
		{
			public Object doInPreparedStatement(PreparedStatement ps) throws SQLException, DataAccessException
			{
				int index = 1;
				for (int i = 0; i < mainBeans.size(); i++)
				{
					FormItemBean itemBean = mainBeans.get(i);
					String itemName = itemBean.getItemName();
					int ii = itemName.indexOf(".");
					if (ii != -1)

					{
						continue;
					}

					// 不等于0的就不处里
					if (!(itemBean.getDaoType().intValue() == 0))
					{
						continue;
					}

					System.out.println("======================" + itemName + "==========" + (String) values.get(itemName));
					ps(ps, index, itemBean.getType(), (String) values.get(itemName));
					index++;

				}

				// The record id is always the final parameter, after every field value.
				ps.setString(index, (String) values.get("id"));
				ps.execute();
				return null;
			}
		});

	}

	/**
	 * 把存在于表单中的数据保存到数据库
	 * 
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public void modify(final LazyDynaBean values, final List<FormItemBean> mainBeans, String mainTName) throws Exception
	{

		// Only daoType 0 items go to buildForModify and to the binding loop, so placeholder order
		// equals this list's order; dotted names are not excluded here, unlike add.
		final List<FormItemBean> modifyBeans = new ArrayList<FormItemBean>();
		for (int k = 0; k < mainBeans.size(); k++)
		{
			FormItemBean itemBean = mainBeans.get(k);
			if (!(itemBean.getDaoType().intValue() == 0))
			{

				continue;
			}
			modifyBeans.add(itemBean);
		}
		// With no writable items the method returns without touching the database.
		if (modifyBeans.size() < 1)
		{
			System.out.println("no modify! because no item find!");
			return;
		}
		String sql = FormUtil.buildForModify(mainTName, modifyBeans);
		jdbcTemplate.execute(sql, new PreparedStatementCallback()
		{
			public Object doInPreparedStatement(PreparedStatement ps) throws SQLException, DataAccessException
			{

				int index = 1;
				for (int i = 0; i < modifyBeans.size(); i++)
				{

					FormItemBean itemBean = modifyBeans.get(i);
					String itemName = itemBean.getItemName();
					ps(ps, index, itemBean.getType(), (String) values.get(itemName));
					index++;
				}

				ps.setString(index, (String) values.get("id"));
				ps.execute();
				return null;
			}
		});
	}

	/**
	 * A bad or null type falls back to 0 here, not 1 as in typeValue, so it binds as a string.
	 */
	public void ps(PreparedStatement ps, int index, String type, String value) throws SQLException
	{
		int itemType;
		try
		{
			itemType = new Integer(type);
		}
		catch (Exception e)
		{
			itemType = 0;
		}
		switch (itemType)
		{
		case 0:
			ps.setString(index, value);
			break;
		case 1:
			System.out.print(value);
			// Null or blank text binds SQL NULL of INTEGER type; "12" binds 12, and "abc" throws
			// NumberFormatException.
			if (value == null || value.trim().length() == 0)
			{
				ps.setNull(index, java.sql.Types.INTEGER);
			}
			else
			{
				ps.setInt(index, new Integer(value));
			}
			break;

		case 2:
			ps.setString(index, value);
			break;
		case 3:
			ps.setString(index, value);
			// Binding the stream to the same index replaces the string just set; bytes use the
			// platform default charset and value must not be null.
			ByteArrayInputStream bais = new ByteArrayInputStream(value.getBytes());
			ps.setBinaryStream(index, bais, bais.available());
			break;
		}
	}

	public void update(String sql)
	{
		// Runs the text as given and drops the affected row count.
		jdbcTemplate.update(sql);
	}

	/**
	 * 列出所有列名
	 * @param tableName 表名
	 * @return 列名列表，  name     named目标对象名   
	 * @throws Exception
	 * @throws SQLException
	 */
	public List<HashMap> listColumnNames(String tableName) throws SQLException, Exception
	{
		final List<HashMap> list = new ArrayList<HashMap>();

		// The condition 1=2 matches no rows, so only the result metadata is read.
		String sql = "select * from " + tableName + " where 1=2";

		jdbcTemplate.query(sql, new ResultSetExtractor()
		{
			public Object extractData(ResultSet rs) throws SQLException, DataAccessException
			{
				Integer count = rs.getMetaData().getColumnCount();

				for (int i = 1; i <= count; i++)
				{
					// Each column yields one map holding only "name", in lowercase and in the
					// table's column order; type name and label are just printed.
					String columnName = rs.getMetaData().getColumnName(i).toLowerCase(); // 列名
					String columnTypeName = rs.getMetaData().getColumnTypeName(i).toLowerCase(); // 类型名,这个得到的是小写
					String columnLabel = rs.getMetaData().getColumnLabel(i).toLowerCase(); // 列标签
					System.out.println(columnName + "___" + "___" + columnTypeName + "___" + columnLabel);
					HashMap hashMap = new HashMap();
					hashMap.put("name", columnName);

					list.add(hashMap);

				}
				return null;
			}
		});

		return list;
	}

	public JdbcTemplate getJdbcTemplate()
	{
		return jdbcTemplate;
	}

	public void setJdbcTemplate(JdbcTemplate jdbcTemplate)
	{
		this.jdbcTemplate = jdbcTemplate;
	}
}

/*
 * JDBC access for generic form tables, using the JdbcTemplate inherited from DaoTemplate. It reads
 * detail rows into LazyDynaBeans, inserts and deletes main and detail rows, and reads and writes
 * link-table rows. Table and column names come from arguments or from item config maps (param1 to
 * param3, dictKey) and are concatenated into the SQL. Row values go in as bind parameters. Detail
 * queries and the detail insert walk the same FormItemBean list in order, so column positions and
 * bind indexes follow that order.
 */
package com.renvazo.eform;

import com.telnovio.model.FormItemBean;
import com.telnovio.workflow.impl.BpmIDGenerator;
import com.renvazo.eform.common.FormUtil;
import com.renvazo.eform.dao.DaoTemplate;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.apache.commons.beanutils.LazyDynaBean;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.PreparedStatementCallback;
import org.springframework.jdbc.core.RowMapper;

/**
 * 通用化 Service 操作Main和Details Template
 *
 */
public class CommonDao extends DaoTemplate {

	/**
	 * download page details index:main table PK
	 * 
	 * @return List<LazyDynaBean>
	 */
	public List<LazyDynaBean> loadDetails(String table) {
		return null;
	}

	/**
	 * download page details index:main table PK
	 * 
	 * @return List<LazyDynaBean>
	 */
	public List<LazyDynaBean> details(String table,
			final List<FormItemBean> detailBeans, String detailTName,
			String where) {
		// FormUtil builds the SQL from the item list and the optional where text.
		String sql = FormUtil.buildForDetails(table, "", detailTName,
				detailBeans, where);
		RowMapper mapper = new RowMapper() {
			@Override
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				LazyDynaBean a = new LazyDynaBean();
				for (int i = 0; i < detailBeans.size(); i++) {
					FormItemBean bean = detailBeans.get(i);
					// Each configured item is copied from the current row into the bean in list
					// order, through the inherited typeValue helper.
					typeValue(rs, a, bean);
				}
				return a;
			}
		};

		// The value passed in as table is bound to the query's only placeholder, so the built SQL
		// must contain exactly one.
		return this.getJdbcTemplate().query(sql, new Object[] { table }, mapper);

	}

	/**
	 * Builds the select by hand. Type "15" selects the column plus a joined column aliased
	 * nameForValue. Type "16" adds only a join. Any other type selects a.name. Example: item dept
	 * at index 2 with listValueClass "t_dept.title" gives "a.dept,a2.title as  deptForValue" and "
	 * left join t_dept a2 on a.dept=a2.universalid".
	 */
	public List<LazyDynaBean> details_(String table,
			final List<FormItemBean> detailBeans, String detailTName,
			String where) {
		StringBuffer str_ = new StringBuffer();
		StringBuffer str = new StringBuffer();
		str.append("select ");
		for (int i = 0; i < detailBeans.size(); i++) {
			String item = "";
			// The fragment buffer is reused for each item, so it is cleared before every item.
			str_.setLength(0);
			FormItemBean bean = detailBeans.get(i);
			String name = bean.getItemName();
			String listValueType = bean.getListValueType();
			String listValueClass = bean.getListValueClass();
			bean.getParam1();

			// A missing list type is treated as "0" and falls to the plain-column branch.
			if (listValueType == null) {
				listValueType = "0";
			}
			// select
			if (listValueType.equals("15")) {
				str_.append("a." + name);
				str_.append(",");
				str_.append("a");
				str_.append(i);
				str_.append(".");
				String a15 = listValueClass.substring(listValueClass
						.indexOf(".") + 1, listValueClass.length());
				str_.append(a15);
				str_.append(" as  ");
				str_.append(name);
				str_.append("ForValue");
				item = str_.toString();
			} else if (listValueType.equals("16")) {

				// Type "16" adds no select column of its own. Its table is still joined in the
				// second loop.
				item = str_.toString();
			} else {
				str_.append("a." + name);
				item = str_.toString();
			}
			// The first item is detected by the buffer still being exactly "select ", so only
			// later items are prefixed with a comma.
			if (str.toString().equals("select "))
				str.append(item);
			else {
				str.append(",");
				str.append(item);
			}

		}
		str.append(" from " + detailTName + " a ");

		// left join from config
		for (int i = 0; i < detailBeans.size(); i++) {
			FormItemBean bean = detailBeans.get(i);
			String name = bean.getItemName();
			String listValueType = bean.getListValueType();
			String listValueClass = bean.getListValueClass();

			if (listValueType == null) {
				listValueType = "0";
			}
			if (listValueType.equals("15")) {
				String table15 = listValueClass.substring(0, listValueClass
						.indexOf("."));
				str.append(" left join " + table15 + " a" + i + " on a." + name
						+ "=a" + i + ".universalid");
			}
			if (listValueType.equals("16")) {
				String table16 = listValueClass;
				str.append(" left join " + table16 + " a" + i + " on a." + name
						+ "=a" + i + ".universalid");
			}

		}

		// The where text is appended as given, so it must carry its own WHERE keyword. For example
		// "where state=1" becomes " where state=1 and pid=?".
		if (where != null) {
			str.append(" ");
			str.append(where);
			str.append(" and pid=?");
		} else {
			str.append(" where pid=?");
		}

		RowMapper mapper = new RowMapper() {
			@Override
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				LazyDynaBean a = new LazyDynaBean();
				for (int i = 0; i < detailBeans.size(); i++) {
					FormItemBean bean = detailBeans.get(i);
					String name = bean.getItemName();
					// Only the plain item columns are read, by item name. The nameForValue aliases
					// are not copied into the bean.
					a.set(name, rs.getString(name));

				}
				return a;
			}
		};

		return this.getJdbcTemplate().query(str.toString(),
				new Object[] { table }, mapper);
	}

	/**
	 * Builds the same select fragment as the type "15" branch, using i as the join alias index and
	 * name as the joined column. For example i=2, name "title" and item dept give "a.dept,a2.title
	 * as deptForValue".
	 */
	public static String item(Integer i, String name, FormItemBean bean) {
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("a.");
		strBuf.append(bean.getItemName());
		strBuf.append(",");
		strBuf.append("a");
		strBuf.append(i.toString());
		strBuf.append(".");
		strBuf.append(name);
		strBuf.append(" as ");
		strBuf.append(bean.getItemName());
		strBuf.append("ForValue");
		return strBuf.toString();
	}

	/**
	 * 
	 * 删除主业务表
	 * 
	 * @param id
	 * @param table
	 */
	public void delMain(String id, String table) {
		String sql = "DELETE FROM  " + table + " WHERE universalid=?";
		this.getJdbcTemplate().update(sql, id);
	}

	/**
	 * 
	 * 规则：通过pid删除明细表数据
	 * 
	 * @param pid
	 * @param detailTName
	 */
	public void delDetails(String pid, String detailTName) {
		// Removes every detail row belonging to one main record.
		String sql = "DELETE FROM  " + detailTName + " WHERE pid=?";
		this.getJdbcTemplate().update(sql, pid);
	}

	/**
	 * 
	 * 方法说明：添加明细表数据
	 * 
	 * @param a
	 * @param detailBeans
	 * @param detailTName
	 * @throws Exception
	 */
	public void addDetails(final LazyDynaBean a,
			final List<FormItemBean> detailBeans, String detailTName)
			throws Exception {
		StringBuffer str = new StringBuffer();
		// The built insert must hold one placeholder per detail item, in list order, plus a final
		// one for the generated id.
		str.append(FormUtil.buildForAdd(detailTName, detailBeans));
		System.out.println(str);
		Logger.getLogger(this.getClass().getName()).info(str.toString());
		this.getJdbcTemplate().execute(str.toString(),
				new PreparedStatementCallback() {
					@Override
					public Object doInPreparedStatement(PreparedStatement call)
							throws SQLException, DataAccessException {
						// JDBC parameter indexes start at 1. With three items, values go to 1–3
						// and the loop leaves j at 4 for the new id.
						int j = 1;
						for (int i = 0; i < detailBeans.size(); i++) {
							FormItemBean bean = detailBeans.get(i);
							String name = bean.getItemName();
							// Each value is read from the bean by item name as a String and bound
							// through the inherited ps helper according to the item's type.
							ps(call, j, bean.getType(), (String) a.get(name));
							j++;
						}
						call.setString(j, BpmIDGenerator.getID());
						call.execute();
						return null;
					}
				});

	}

	/**
	 * 
	 * 通过pid删除各配置项param1对应表中的数据
	 * 
	 * @param eformitemObjects
	 * @param pid
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public String delEformitemObject(List eformitemObjects, String pid) {
		// Runs one delete per config map, against the table named in its param1, removing all rows
		// for pid.
		for (int i = 0; i < eformitemObjects.size(); i++) {
			Map map = (Map) eformitemObjects.get(i);
			String t = (String) map.get("param1");
			String sql = "delete from  " + t + " WHERE pid=?";
			this.getJdbcTemplate().update(sql, pid);
		}
		// The return value is always an empty string.
		return "";
	}

	/**
	 * 获取EFORMITEMOBJECT值
	 * 
	 * @return List
	 */
	@SuppressWarnings("unchecked")
	public List loadEformitemObject(List eformitemObjects, String pid, int index) {
		Map<String, ?> map = (Map<String, ?>) eformitemObjects.get(index);
		String t = (String) map.get("param1");
		String dictKey = (String) map.get("dictKey");
		// The left join lists every dictionary word under dictKey. b.dictId is non-null only where
		// table t has a row for this pid, which marks the selected entries.
		String sql = "select a.universalid ,a.wordvalue,b.dictId from T_INFORPUBDICT as a left join "
				+ t + "  as b on b.pid=? and  a.universalid=b.dictId where  a.wordname=?";
		return this.getJdbcTemplate().queryForList(sql, new Object[] { pid, dictKey });
	}
	/**
	 * 获取EFORMITEMOBJECT_LIST的值
	 * @param eformitemObjects
	 * @param pid
	 * @param index
	 * @return
	 */
		@SuppressWarnings("unchecked")
		public List loadEformitemObjectForList(List eformitemObjects, String pid,int index) {
			Map<String, ?> map = (Map<String, ?>) eformitemObjects.get(index);
			String dictKey=(String)map.get("dictKey");
			String t =(String) map.get("param1");
			String idName=(String)map.get("param2");
			String value=(String)map.get("param3");
			// Here dictKey names the source table, param2 the link column and param3 the displayed
			// column. The inner join returns only entries linked to pid.
			String sql = "select a.universalid ,a."+value+" as value,b."+idName+"  as id from "+dictKey+" as a " +
					 " join " + t + "  as b on b.pid=? and  a.universalid=b."+idName+"";
			System.out.println(sql);
			return this.getJdbcTemplate().queryForList(sql, new Object[] { pid });
		}


	public void addEformitemObject(String table, String pidValue,String dictIdValue) {
		String sql = "INSERT INTO " + table
				+ " (pid,dictid) VALUES(?,?)";
		this.getJdbcTemplate().update(sql, pidValue,dictIdValue);
	}
	/**
	 * 增加EFORMITEMOBJECT_LIST的值到中间表
	 * 规则：eformitemObject 的配置中的param1 为中间表 param2为 中间表id param3与字典表id对应项目
	 * @param table
	 * @param pidValue
	 * @param value
	 * @param id
	 */
	public void addEformitemObjectForList(String table, String pidValue, String value, String id) {
		String sql;
		// t_user_x_role stores the owner in role_id instead of pid. For example id "user_id" gives
		// "INSERT INTO t_user_x_role(role_id,user_id) VALUES(?,?)".
		if(table.equals("t_user_x_role")) {
			sql="INSERT INTO "+table+"(role_id,"+id+") VALUES(?,?)";
		}else {
			sql = "INSERT INTO " + table
			+ " (pid,"+id+") VALUES(?,?)";
		}
		// pidValue always fills the first column and value the second.
		this.getJdbcTemplate().update(sql, pidValue,value);
	}

}

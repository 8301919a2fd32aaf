/*
 * Reads and writes form definitions in the eform table and their child rows in eformdetail,
 * eformitemobject and eformlist. It also reads form items from t_form_item and their dictionary
 * entries from t_form_item_dict, all through an injected Spring JdbcTemplate. Single rows and
 * lists from eform are mapped into FormBean and form items into FormItemBean, while the child and
 * dictionary queries return raw column maps. Each new row gets its key by reading the current
 * maximum universalid of its table and adding one, and that key is also written into the bean
 * passed in. Child rows link to their form through a pid column.
 */
package com.telnovio.model;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

public class FormDao {
	@Resource
	JdbcTemplate jdbcTemplate;

	/**
	 * Looks up exactly one eform row where the named column equals value, and maps every column,
	 * appname included.
	 */
	public FormBean load(String item, String value) throws Exception {
		// item is a column name placed into the SQL text, so it must be a plain identifier
		if (item != null && !item.matches("[A-Za-z_][A-Za-z0-9_]*")) {
			throw new IllegalArgumentException("Invalid column name: " + item);
		}
		// Only the column name goes into the SQL text and the value is bound as a parameter, so
		// item "name" gives SELECT * from eform WHERE name=?.
		String sql = new StringBuilder("SELECT * from eform WHERE ").append(item).append("=?").toString();
		RowMapper mapper = new RowMapper() {
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				FormBean bean = new FormBean();
				bean.setId(rs.getInt("UniversalID"));
				bean.setAppName(rs.getString("appname"));
				bean.setName(rs.getString("name"));
				bean.setSource(rs.getString("source"));
				bean.setMainTable(rs.getString("mainTable"));
				bean.setViewName(rs.getString("viewName"));

				bean.setFileId(rs.getString("fileid"));
				bean.setFilePath(rs.getString("filepath"));

				bean.setIAddClassName(rs.getString("iaddclassname"));
				bean.setILoadClassName(rs.getString("iloadclassname"));
				bean.setISaveClassName(rs.getString("isaveclassname"));

				bean.setAddInterceptor(rs.getString("addInterceptor"));
				bean.setSaveInterceptor(rs.getString("saveInterceptor"));
				bean.setTemplFile(rs.getString("templFile"));
				bean.setTemplFileRead(rs.getString("templFileRead"));
				bean.setKeyType(rs.getString("keytype"));
				return bean;
			}
		};
		// queryForObject needs exactly one row: Spring throws
		// IncorrectResultSizeDataAccessException when the lookup finds none or several, rather
		// than returning null.
		return (FormBean) jdbcTemplate.queryForObject(sql, new Object[] { value }, mapper);
	}

	/**
	 * Returns every eform row. Unlike the single-row mapper, this one does not read appname, so
	 * these beans carry a null appName.
	 */
	public List<FormBean> load() throws Exception {
		String sql = "SELECT * from eform";
		RowMapper mapper = new RowMapper() {
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				FormBean bean = new FormBean();
				bean.setId(rs.getInt("UniversalID"));
				bean.setName(rs.getString("name"));
				bean.setSource(rs.getString("source"));
				bean.setMainTable(rs.getString("mainTable"));
				bean.setViewName(rs.getString("viewName"));

				bean.setFileId(rs.getString("fileid"));
				bean.setFilePath(rs.getString("filepath"));

				bean.setIAddClassName(rs.getString("iaddclassname"));
				bean.setILoadClassName(rs.getString("iloadclassname"));
				bean.setISaveClassName(rs.getString("isaveclassname"));

				bean.setAddInterceptor(rs.getString("addInterceptor"));
				bean.setSaveInterceptor(rs.getString("saveInterceptor"));
				bean.setTemplFile(rs.getString("templFile"));
				bean.setTemplFileRead(rs.getString("templFileRead"));
				bean.setKeyType(rs.getString("keytype"));
				return bean;
			}
		};
		return jdbcTemplate.query(sql, mapper);
	}

	/**
	 * Runs the given SQL text as is, with no parameters. Its result must include every column the
	 * mapper reads, or getString and getInt throw SQLException for the missing name.
	 */
	public List<FormBean> load(String sql) throws Exception {
		RowMapper mapper = new RowMapper() {
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				FormBean bean = new FormBean();
				bean.setId(rs.getInt("UniversalID"));
				bean.setName(rs.getString("name"));
				bean.setSource(rs.getString("source"));
				bean.setMainTable(rs.getString("mainTable"));
				bean.setViewName(rs.getString("viewName"));

				bean.setFileId(rs.getString("fileid"));
				bean.setFilePath(rs.getString("filepath"));

				bean.setIAddClassName(rs.getString("iaddclassname"));
				bean.setILoadClassName(rs.getString("iloadclassname"));
				bean.setISaveClassName(rs.getString("isaveclassname"));

				bean.setAddInterceptor(rs.getString("addInterceptor"));
				bean.setSaveInterceptor(rs.getString("saveInterceptor"));
				bean.setTemplFile(rs.getString("templFile"));
				bean.setTemplFileRead(rs.getString("templFileRead"));
				bean.setKeyType(rs.getString("keytype"));
				return bean;
			}
		};
		return jdbcTemplate.query(sql, mapper);
	}

	/**
	 * An empty table yields a NULL maximum, which queryForInt returns as 0, so the first insert
	 * gets id 1. With a maximum of 41, the next id is 42.
	 */
	public int maxId() {
		String sql = "SELECT max(universalid) from eform";
		return jdbcTemplate.queryForInt(sql);
	}

	public int maxEformdetailId() {
		String sql = "SELECT max(universalid) from eformdetail";
		return jdbcTemplate.queryForInt(sql);
	}

	public int maxEformitemobjectId() {
		String sql = "SELECT max(universalid) from eformitemobject";
		return jdbcTemplate.queryForInt(sql);
	}

	public int maxEformListId() {
		String sql = "SELECT max(universalid) from eformlist";
		return jdbcTemplate.queryForInt(sql);
	}

	/**
	 * Removes the child rows whose pid is the given form id from all three child tables, one
	 * statement after another. The eform row itself is left in place.
	 */
	public void del(int id) {
		String sql = "delete from eformdetail where pid=?";
		jdbcTemplate.update(sql, new Object[] { id });
		sql = "delete from eformitemobject where pid=?";
		jdbcTemplate.update(sql, new Object[] { id });
		sql = "delete from eformlist where pid=?";
		jdbcTemplate.update(sql, new Object[] { id });

	}

	public void insert(FormBean bean) throws Exception {
		String sql = "INSERT INTO eform(universalid,appname,name,source,maintable,viewName,fileid,filepath,iaddclassname,iloadclassname,isaveclassname,addInterceptor,saveInterceptor,templFile,templFileRead,keytype) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		// The new key is written into the bean before the insert, so the caller sees it
		// afterwards. The argument order must match the column list in sql.
		bean.setId(this.maxId() + 1);

		jdbcTemplate.update(sql, new Object[] { bean.getId(), bean.getAppName(), bean.getName(), bean.getSource(), bean.getMainTable(), bean.getViewName(), bean.getFileId(), bean.getFilePath(), bean.getIAddClassName(), bean.getILoadClassName(), bean.getISaveClassName(), bean.getAddInterceptor(), bean.getSaveInterceptor(), bean.getTemplFile(), bean.getTemplFileRead(), bean.getKeyType() });

	}

	public void insertEformdetail(EformDetailBean bean) throws Exception {
		String sql = "insert into eformdetail(universalid,pid,type,detailname,detailparam1) values(?,?,?,?,?)";
		// The key comes from eformdetail's own maximum, not eform's. getName and getParam1 fill
		// the detailname and detailparam1 columns.
		bean.setId(this.maxEformdetailId() + 1);

		jdbcTemplate.update(sql, new Object[] { bean.getId(), bean.getPid(), bean.getType(), bean.getName(), bean.getParam1() });
	}

	public void insertEformitemobject(EformitemobjectBean bean) throws Exception {
		String sql = "insert into eformitemobject (universalid,pid,type,name,dictkey,param1,param2,param3) values(?,?,?,?,?,?,?,?)";
		// The key comes from eformitemobject's maximum, and getKey fills the dictkey column.
		bean.setId(this.maxEformitemobjectId() + 1);
		jdbcTemplate.update(sql, new Object[] { bean.getId(), bean.getPid(), bean.getType(), bean.getName(), bean.getKey(), bean.getParam1(), bean.getParam2(), bean.getParam3() });
	}

	public void insertEformList(EformListBean bean) throws Exception {
		String sql = "insert into eformlist (universalid,pid,type,viewname,keyname) values(?,?,?,?,?)";
		// The key comes from eformlist's maximum and is set on the bean before the insert.
		bean.setId(this.maxEformListId() + 1);
		jdbcTemplate.update(sql, new Object[] { bean.getId(), bean.getPid(), bean.getType(), bean.getViewName(), bean.getKeyName() });
	}

	public void update(FormBean bean) throws Exception {
		String sql = "UPDATE eform set appname=?,name=?,source=?,maintable=?,viewName=?,fileid=?,filepath=?,iaddclassname=?,iloadclassname=?,isaveclassname=?,addInterceptor=?,saveInterceptor=?,templFile=?,templFileRead=?,keytype=? WHERE UniversalID=?";
		// The id comes last because it binds the WHERE clause after the fifteen SET values. If no
		// row has that id, nothing is changed.
		jdbcTemplate.update(sql, new Object[] { bean.getAppName(), bean.getName(), bean.getSource(), bean.getMainTable(), bean.getViewName(), bean.getFileId(), bean.getFilePath(), bean.getIAddClassName(), bean.getILoadClassName(), bean.getISaveClassName(), bean.getAddInterceptor(), bean.getSaveInterceptor(), bean.getTemplFile(), bean.getTemplFileRead(), bean.getKeyType(), bean.getId() });

	}

	/**
	 * queryForList returns one map per row keyed by column label, so the type column comes back
	 * under detailType.
	 */
	public List queryEformidetails(String pid) {
		String sql = "SELECT type as detailType,detailName,detailParam1 from eformdetail where pid=? ";
		return jdbcTemplate.queryForList(sql, new Object[] { pid });
	}

	public List queryEformitemobjects(String pid) {
		String sql = "SELECT type,name,dictKey,param1,param2,param3  from eformitemobject  where pid=?";
		return jdbcTemplate.queryForList(sql, new Object[] { pid });
	}

	/**
	 * Type is aliased to listType here, so callers reading these maps use that key.
	 */
	public List queryEformLists(String pid) {
		String sql = "SELECT type as listType,viewName,keyName  from eformlist  where pid=?";
		return jdbcTemplate.queryForList(sql, new Object[] { pid });
	}

	/**
	 * Lists the items of one form source in itemposition order and maps each t_form_item row into
	 * a FormItemBean.
	 */
	public List<FormItemBean> listFormItemBeans(String source) {
		String sql = "SELECT universalid,sitem,stitle,stype,ssize,width,inlist,listvaluetype,listactiontype,listvalueclass,daooption,autovaluetype,param1,param2,formattype from t_form_item  where sname=?  order by itemposition";
		RowMapper mapper = new RowMapper() {
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				FormItemBean bean = new FormItemBean();
				bean.setId(rs.getInt("universalid"));
				bean.setItemName(rs.getString("sitem"));
				bean.setTitle(rs.getString("stitle"));
				bean.setType(rs.getString("stype"));
				bean.setSize(rs.getString("ssize"));
				bean.setWidth(rs.getString("width"));

				// Titles are trimmed and lowercased before the check. A title of " ID " becomes
				// "id", so the item gets inList "1" whatever the inlist column holds.
				String title = rs.getString("stitle").trim().toLowerCase();
				if (title.equals("id") || title.equals("序号")) {
					bean.setInList("1");
				} else
					bean.setInList(rs.getString("inlist"));
				bean.setListValueType(rs.getString("listvaluetype"));
				bean.setListActionType(rs.getString("listactiontype"));
				bean.setListValueClass(rs.getString("listvalueclass"));
				bean.setDaoOption(rs.getString("daoOption"));
				bean.setAutoValueType(rs.getString("autoValueType"));
				bean.setParam1(rs.getString("param1"));
				bean.setParam2(rs.getString("param2"));
				bean.setFormatType(rs.getString("formatType"));
				return bean;
			}
		};
		return jdbcTemplate.query(sql, new Object[] { source }, mapper);
	}

	/**
	 * Same as the one-argument version, but drops rows whose listvaluetype equals the argument.
	 * Under SQL's != comparison, a row with a NULL listvaluetype is dropped as well.
	 */
	public List<FormItemBean> listFormItemBeans(String source, String listvaluetype) {
		String sql = "SELECT universalid,sitem,stitle,stype,ssize,width,inlist,listvaluetype,listactiontype,listvalueclass,daooption,autovaluetype,param1,param2,formattype from t_form_item  where sname=? and listvaluetype!=? order by itemposition";
		RowMapper mapper = new RowMapper() {
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				FormItemBean bean = new FormItemBean();
				bean.setId(rs.getInt("universalid"));
				bean.setItemName(rs.getString("sitem"));
				bean.setTitle(rs.getString("stitle"));
				bean.setType(rs.getString("stype"));
				bean.setSize(rs.getString("ssize"));
				bean.setWidth(rs.getString("width"));
				String title = rs.getString("stitle").trim().toLowerCase();
				if (title.equals("id") || title.equals("序号")) {
					bean.setInList("1");
				} else
					bean.setInList(rs.getString("inlist"));
				bean.setListValueType(rs.getString("listvaluetype"));
				bean.setListActionType(rs.getString("listactiontype"));
				bean.setListValueClass(rs.getString("listvalueclass"));
				bean.setDaoOption(rs.getString("daoOption"));
				bean.setAutoValueType(rs.getString("autoValueType"));
				bean.setParam1(rs.getString("param1"));
				bean.setParam2(rs.getString("param2"));
				bean.setFormatType(rs.getString("formatType"));
				return bean;
			}
		};
		return jdbcTemplate.query(sql, new Object[] { source, listvaluetype }, mapper);
	}

	/**
	 * Returns the dictionary rows for one item as column maps holding universalid, itemid,
	 * itemcode and itemvalue.
	 */
	public List queryItemDictList(String itemId) {
		String sql = "SELECT universalid,itemid,itemcode,itemvalue from t_form_item_dict  where itemid=?";
		return jdbcTemplate.queryForList(sql, new Object[] { itemId });
	}
}

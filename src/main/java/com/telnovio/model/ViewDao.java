/*
 * Reads and writes view definitions through a Spring JdbcTemplate. Each view is one row in
 * T_VIEW_APP. Its child rows sit in T_VIEW_APP_ACTION (buttons), T_ViewSqls (ViewSqlBean entries)
 * and viewitem (saved items), all keyed by the view's id, and form fields are read from
 * t_form_item by form name. Row mappers turn result rows into ViewBean, ViewExpandAction,
 * ViewSqlBean and FormItemBean objects, while the queryForList methods return raw column maps. Ids
 * are set three ways: views use the id already on the bean, buttons use max plus one, and saved
 * items use BpmIDGenerator. insert and update write the same columns that load reads, so adding a
 * column means changing both statements, their parameter arrays and the mapper in load.
 */
package com.telnovio.model;

import com.telnovio.view.ViewExpandAction;
import com.telnovio.workflow.impl.BpmIDGenerator;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

public class ViewDao {
	@Resource
	JdbcTemplate jdbcTemplate;

	/**
	 * Fetches exactly one view whose column item equals value: the column name goes into the SQL
	 * text, while value is bound as a parameter. queryForObject throws when zero rows or more than
	 * one row match, so looking up by a column that holds duplicates raises an exception instead
	 * of returning the first match.
	 */
	public ViewBean load(String item, String value) throws Exception {
		// the column name is concatenated into the SQL, so only plain identifiers are accepted
		if (item != null && !item.matches("[A-Za-z_][A-Za-z0-9_]*")) {
			throw new IllegalArgumentException("invalid column name: " + item);
		}
		StringBuilder sb = new StringBuilder(
				"SELECT * FROM t_view_app WHERE ");
		sb.append(item);
		sb.append("=?");
		// Reads columns by name, and these names are the same ones insert and update write, so a
		// renamed column must change in all three places.
		RowMapper rowMapper = new RowMapper() {
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				ViewBean viewBean = new ViewBean();
				viewBean.setId(rs.getInt("UniversalID"));
				viewBean.setAppName(rs.getString("appname"));
				viewBean.setName(rs.getString("sName"));
				viewBean.setSourceName(rs.getString("sourcename"));
				viewBean.setTableName(rs.getString("sTable"));

				viewBean.setAddApp(rs.getString("sAddApp"));
				viewBean.setDelApp(rs.getString("sDelApp"));
				viewBean.setEditApp(rs.getString("sEditApp"));
				viewBean.setSeeApp(rs.getString("sSeeApp"));

				viewBean.setAddRole(rs.getString("sAddRole"));
				viewBean.setDelRole(rs.getString("sDelRole"));
				viewBean.setEditRole(rs.getString("sEditRole"));
				viewBean.setSeeRole(rs.getString("sSeeRole"));

				viewBean.setShowName(rs.getString("sShowName"));
				viewBean.setWhereType(rs.getString("wheretype"));
				viewBean.setAppWhereSql(rs.getString("sAppWhereSql"));
				viewBean.setType(rs.getString("sType"));
				viewBean.setCatogory(rs.getString("sCatogory"));

				viewBean.setCatogoryImpl(rs.getString("catogoryimpl"));
				viewBean.setCatogoryOption(rs.getString("catogoryOption"));
				viewBean.setSortItem(rs.getString("sSortItem"));
				viewBean.setBpmStatus(rs.getString("bpmstatus"));
				viewBean.setRowNumberOption(rs.getString("rownumberoption"));

				viewBean.setSelectOption(rs.getString("selectoption"));
				viewBean.setMenuOption(rs.getString("menuoption"));

				viewBean.setJsp(rs.getString("jsp"));
				viewBean.setDetail(rs.getString("detail"));

				viewBean.setAdpaterForRow(rs.getString("adpaterforrow"));
				viewBean.setAdpaterForLayout(rs.getString("adpaterforlayout"));

				viewBean.setSqlBeforeJoin(rs.getString("sqlbeforejoin"));
				return viewBean;
			}
		};
		return (ViewBean) jdbcTemplate.queryForObject(sb.toString(),
				new Object[] { value }, rowMapper);
	}

	/**
	 * Highest view id stored; on an empty table max() yields NULL, which queryForInt reports as 0.
	 */
	public int maxId() {
		String sql = "SELECT max(universalid) FROM t_view_app";
		return this.jdbcTemplate.queryForInt(sql);
	}

	/**
	 * insertViewButton adds one to this value to get the next button id.
	 */
	public int maxButtonId() {
		String sql = "SELECT max(universalid) FROM T_VIEW_APP_ACTION";
		return this.jdbcTemplate.queryForInt(sql);
	}

	public int maxSqlId() {
		String sql = "SELECT max(universalid) FROM T_ViewSqls";
		return this.jdbcTemplate.queryForInt(sql);
	}

	/**
	 * Removes the rows tied to one view from its three child tables: buttons by viewappid, SQL
	 * entries by viewid and saved items by pid. The T_VIEW_APP row itself is not touched here.
	 */
	public void del(int id) {
		String sql = "delete  FROM T_VIEW_APP_ACTION where viewappid=?";
		this.jdbcTemplate.update(sql, new Object[] { Integer.valueOf(id) });
		sql = "delete  FROM T_ViewSqls where viewid=?";
		this.jdbcTemplate.update(sql, new Object[] { Integer.valueOf(id) });
		sql = "delete  FROM viewitem where pid=?";
		this.jdbcTemplate.update(sql, new Object[] { Integer.valueOf(id) });
	}

	/**
	 * Writes the id from the bean as given; nothing here assigns it. A null menu option is stored
	 * as "0" instead of NULL, and update applies the same default, so load then reads back "0".
	 */
	public void insert(ViewBean viewBean) throws Exception {
		String sql = "INSERT INTO T_VIEW_APP(UniversalID,appname,sName,sourcename,sTable,sAddApp,sDelApp,sEditApp,sSeeApp,sAddRole,sDelRole,sEditRole,sSeeRole,sShowName,wheretype,sAppWhereSql,sType,sCatogory,catogoryimpl,catogoryoption,sSortItem,bpmStatus,rownumberoption,selectoption,jsp,menuoption,detail,adpaterforrow,adpaterforlayout,sqlbeforejoin)  VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		// Thirty values follow the column list one to one; for example, positions 24 to 26 are
		// selectoption, jsp and menuoption, which is not the order in which load calls the
		// setters.
		this.jdbcTemplate.update(sql, new Object[] { Integer.valueOf(viewBean
				.getId()), viewBean.getAppName(), viewBean.getName(),
				viewBean.getSourceName(), viewBean.getTableName(),
				viewBean.getAddApp(), viewBean.getDelApp(),
				viewBean.getEditApp(), viewBean.getSeeApp(),
				viewBean.getAddRole(), viewBean.getDelRole(),
				viewBean.getEditRole(), viewBean.getSeeRole(),
				viewBean.getShowName(), viewBean.getWhereType(),
				viewBean.getAppWhereSql(), viewBean.getType(),
				viewBean.getCatogory(), viewBean.getCatogoryImpl(),
				viewBean.getCatogoryOption(), viewBean.getSortItem(),
				viewBean.getBpmStatus(), viewBean.getRowNumberOption(),
				viewBean.getSelectOption(), viewBean.getJsp(),
				viewBean.getMenuOption() == null ? "0" : viewBean.getMenuOption(),
				viewBean.getDetail(), viewBean.getAdpaterForRow(),
				viewBean.getAdpaterForLayout(), viewBean.getSqlBeforeJoin() });
	}

	public void insertViewButton(ViewButton viewButton) throws Exception {
		String sql = "INSERT INTO T_VIEW_APP_ACTION(UniversalID,ViewAppId,ActionName,CodeType,ActionCode,actionRole)  VALUES(?,?,?,?,?,?)";
		// The id is set on the passed object before the insert, so the caller can read it
		// afterwards. With a current maximum of 41 the button gets 42; with an empty table it gets
		// 0 + 1 = 1.
		viewButton.setId(maxButtonId() + 1);
		this.jdbcTemplate
				.update(sql,
						new Object[] { Integer.valueOf(viewButton.getId()),
								Integer.valueOf(viewButton.getViewAppId()),
								viewButton.getActionName(),
								viewButton.getCodeType(),
								viewButton.getActionCode(),
								viewButton.getActionRole() });
	}

	public void insertViewSql(ViewSqlBean viewSql) throws Exception {
		// The ViewSqlBean value is bound to the itemvalue column, and listSqlBeans maps that
		// column back into value.
		String sql = "INSERT INTO  T_ViewSqls(viewId,item,link1,type,itemvalue,link2) values(?,?,?,?,?,?)";
		this.jdbcTemplate.update(sql,
				new Object[] { Integer.valueOf(viewSql.getViewId()),
						viewSql.getItem(), viewSql.getLink1(),
						viewSql.getType(), viewSql.getValue(),
						viewSql.getLink2() });
	}

	public void insertViewItems(ViewItemBean viewItem) throws Exception {
		String sql = "INSERT INTO  viewitem(universalid,pid,item) values(?,?,?)";
		// The row key is a string from BpmIDGenerator rather than a max-plus-one lookup.
		String id = BpmIDGenerator.getID();
		this.jdbcTemplate.update(sql, new Object[] { id,
				Integer.valueOf(viewItem.getPid()), viewItem.getItem() });
	}

	/**
	 * Parameters follow the SET list, with the id last for the WHERE clause.
	 */
	public void update(ViewBean viewBean) throws Exception {
		// Uses the same columns as insert minus UniversalID, which moves to the WHERE clause.
		// Updating an id that has no row changes nothing and raises no error.
		String sql = "UPDATE T_VIEW_APP SET appname=?,sName=?,sourcename=?,sTable=?,sAddApp=?,sDelApp=?,sEditApp=?,sSeeApp=?,sAddRole=?,sDelRole=?,sEditRole=?,sSeeRole=?,sShowName=?,wheretype=?,sAppWhereSql=?,sType=?,sCatogory=?,catogoryimpl=?,catogoryoption=?,sSortItem=?,bpmStatus=?,rownumberoption=?,selectoption=?,jsp=?,menuoption=?,detail=?,adpaterforrow=?,adpaterforlayout=?,sqlbeforejoin=? WHERE UniversalID=?";
		this.jdbcTemplate.update(sql, new Object[] { viewBean.getAppName(),
				viewBean.getName(), viewBean.getSourceName(),
				viewBean.getTableName(), viewBean.getAddApp(),
				viewBean.getDelApp(), viewBean.getEditApp(),
				viewBean.getSeeApp(), viewBean.getAddRole(),
				viewBean.getDelRole(), viewBean.getEditRole(),
				viewBean.getSeeRole(), viewBean.getShowName(),
				viewBean.getWhereType(), viewBean.getAppWhereSql(),
				viewBean.getType(), viewBean.getCatogory(),
				viewBean.getCatogoryImpl(), viewBean.getCatogoryOption(),
				viewBean.getSortItem(), viewBean.getBpmStatus(),
				viewBean.getRowNumberOption(), viewBean.getSelectOption(),
				viewBean.getJsp(),
				viewBean.getMenuOption() == null ? "0" : viewBean.getMenuOption(),
				viewBean.getDetail(),
				viewBean.getAdpaterForRow(), viewBean.getAdpaterForLayout(),
				viewBean.getSqlBeforeJoin(), Integer.valueOf(viewBean.getId()) });
	}

	/**
	 * Builds one ViewExpandAction per button of the view, in no guaranteed order since the query
	 * has no ORDER BY. Only the name, the code and a normalized code type are copied onto each
	 * action.
	 */
	public List<ViewExpandAction> listViewButtons(int viewId) throws Exception {
		String sql = "SELECT actionname,actioncode,codetype,actionrole FROM t_view_app_action  where ViewAppId=? ";
		RowMapper rowMapper = new RowMapper() {
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				ViewExpandAction viewExpandAction = new ViewExpandAction();
				viewExpandAction.setCodeName(rs.getString("actionname"));
				viewExpandAction.setCode(rs.getString("actioncode"));
				String codeType = rs.getString("codetype");
				// A NULL codetype becomes an empty string so the equals test below has a non-null
				// receiver, and such a button ends up typed "1".
				if (codeType == null) {
					codeType = "";
				}
				// "js" actions are type "0", everything else type "1"
				if (codeType.equals("js"))
					viewExpandAction.setCodeType("0");
				else {
					viewExpandAction.setCodeType("1");
				}
				return viewExpandAction;
			}
		};
		return this.jdbcTemplate.query(sql, new Object[] { Integer
				.valueOf(viewId) }, rowMapper);
	}

	/**
	 * Returns the same button rows as column maps, with codetype left exactly as stored, unlike
	 * listViewButtons; the view id is bound as a string.
	 */
	public List queryForListAction(String viewId) {
		String sql = "SELECT actionname,codetype,actioncode,actionrole FROM t_view_app_action  where ViewAppId=? ";
		return this.jdbcTemplate.queryForList(sql, new Object[] { viewId });
	}

	/**
	 * Returns the same rows as listSqlBeans but as maps, so the value stays under the key
	 * itemvalue.
	 */
	public List queryForListSql(String viewId) {
		String sql = "SELECT item,link1,type,itemvalue,link2 FROM t_viewsqls  where viewid=?";
		return this.jdbcTemplate.queryForList(sql, new Object[] { viewId });
	}

	public List queryForListItem(String viewName) {
		// Selects sitem twice under the aliases a and b, so each map holds two equal entries; rows
		// come in itemposition order.
		String sql = "select sitem a ,sitem  b from t_form_item  where sname=? order by itemposition";
		return this.jdbcTemplate.queryForList(sql, new Object[] { viewName });
	}

	public List queryForListItemSave(String pid) {
		String sql = "select item  from viewitem  where pid=?";
		return this.jdbcTemplate.queryForList(sql, new Object[] { pid });
	}

	/**
	 * viewId is never set on the returned beans, because the query does not select it.
	 */
	public List<ViewSqlBean> listSqlBeans(String viewId) {
		String sql = "SELECT item,link1,type,itemvalue,link2 FROM t_viewsqls  where viewid=?";
		RowMapper rowMapper = new RowMapper() {
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				ViewSqlBean sqlBean = new ViewSqlBean();
				sqlBean.setItem(rs.getString("item"));
				sqlBean.setLink1(rs.getString("link1"));
				sqlBean.setType(rs.getString("type"));
				sqlBean.setValue(rs.getString("itemvalue"));
				sqlBean.setLink2(rs.getString("link2"));
				return sqlBean;
			}
		};
		return this.jdbcTemplate.query(sql, new Object[] { viewId }, rowMapper);
	}

	/**
	 * Loads every field of the form named source, in itemposition order, one FormItemBean per row.
	 */
	public List<FormItemBean> listFormItemBeans(String source) {
		String sql = "SELECT universalid,sitem,sitem_,stitle,stype,ssize,width,inlist,listvaluetype,listactiontype,listvalueclass,daooption,autovaluetype,param1,param2,formattype from t_form_item  where sname=? order by itemposition";
		RowMapper rowMapper = new RowMapper() {
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				FormItemBean formItem = new FormItemBean();
				formItem.setId(rs.getInt("universalid"));
				formItem.setItemName(rs.getString("sitem"));
				formItem.setItemName_(rs.getString("sitem_"));
				formItem.setTitle(rs.getString("stitle"));
				formItem.setType(rs.getString("stype"));
				formItem.setSize(rs.getString("ssize"));
				formItem.setWidth(rs.getString("width"));
				// The title is trimmed and lower-cased before the comparison, so " ID " and "Id"
				// both match and force inList to "1" whatever the column holds.
				String title = rs.getString("stitle").trim().toLowerCase();
				// id / serial-number columns are always shown in the list
				if ((title.equals("id")) || (title.equals("序号"))) {
					formItem.setInList("1");
				} else
					formItem.setInList(rs.getString("inlist"));
				formItem.setListValueType(rs.getString("listvaluetype"));
				formItem.setListActionType(rs.getString("listactiontype"));
				formItem.setListValueClass(rs.getString("listvalueclass"));
				formItem.setDaoOption(rs.getString("daoOption"));
				formItem.setAutoValueType(rs.getString("autoValueType"));
				formItem.setParam1(rs.getString("param1"));
				formItem.setParam2(rs.getString("param2"));
				formItem.setFormatType(rs.getString("formatType"));
				return formItem;
			}
		};
		return this.jdbcTemplate.query(sql, new Object[] { source }, rowMapper);
	}

	/**
	 * Works like listFormItemBeans but returns only rows whose inList column equals "0". Within
	 * that set, rows titled id or 序号 still come back with inList "1" from the mapper.
	 */
	public List<FormItemBean> listFormItemBeansForView(String source) {
		String sql = "SELECT universalid,sitem,sitem_,stitle,stype,ssize,width,inlist,listvaluetype,listactiontype,listvalueclass,daooption,autovaluetype,param1,param2,formattype from t_form_item  where sname=? and inList=? order by itemposition";
		RowMapper rowMapper = new RowMapper() {
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				FormItemBean formItem = new FormItemBean();

				formItem.setId(rs.getInt("universalid"));
				formItem.setItemName(rs.getString("sitem"));
				formItem.setItemName_(rs.getString("sitem_"));
				formItem.setTitle(rs.getString("stitle"));
				formItem.setType(rs.getString("stype"));
				formItem.setSize(rs.getString("ssize"));
				formItem.setWidth(rs.getString("width"));
				String title = rs.getString("stitle").trim().toLowerCase();
				// id / serial-number columns are always shown in the list
				if ((title.equals("id")) || (title.equals("序号"))) {
					formItem.setInList("1");
				} else
					formItem.setInList(rs.getString("inlist"));
				formItem.setListValueType(rs.getString("listvaluetype"));
				formItem.setListActionType(rs.getString("listactiontype"));
				formItem.setListValueClass(rs.getString("listvalueclass"));
				formItem.setDaoOption(rs.getString("daoOption"));
				formItem.setAutoValueType(rs.getString("autoValueType"));
				formItem.setParam1(rs.getString("param1"));
				formItem.setParam2(rs.getString("param2"));
				formItem.setFormatType(rs.getString("formatType"));
				return formItem;
			}
		};
		return this.jdbcTemplate.query(sql, new Object[] { source, "0" },
				rowMapper);
	}
}

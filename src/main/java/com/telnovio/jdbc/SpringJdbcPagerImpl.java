/*
 * Runs a caller-supplied SQL query through an injected Spring JdbcTemplate and keeps one page of
 * the result, either as string arrays per row or as column-name maps. The expected order is setSql
 * and setPageSize, then gotoPage to choose the zero-based page, then loadID, load or queryForList.
 * Inside each ResultSetExtractor the cursor is first stepped past pageNo * pageSize rows by
 * offset, and then at most pageSize rows are read. Each load overwrites the shared fields items,
 * datas and cols, while allCount is cached once nonzero and setSql does not clear it.
 */
package com.telnovio.jdbc;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Logger;

import javax.annotation.Resource;

import org.apache.commons.beanutils.BeanUtils;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.ResultSetExtractor;

public class SpringJdbcPagerImpl {

	/**
	 * Query text; the count methods derive their SQL from it, and getAllCountForGroupBy_ rewrites
	 * it to lower case in place.
	 */
	private String sql;
	/**
	 * One RowMapArray per row of the last loaded page; null until a load method runs, so getItem
	 * needs a load first.
	 */
	private Object[] items; 
	/**
	 * Row strings of the last loadID or load, index-aligned with items.
	 */
	private String[][] datas; 
	/**
	 * Zero-based page chosen by gotoPage; loadID and queryForList skip pageNo * pageSize rows
	 * before reading.
	 */
	private int pageNo; 
	/**
	 * Integer.MAX_VALUE means unpaged: getPageCount then reports one page and the loaders read
	 * every row.
	 */
	private int pageSize = Integer.MAX_VALUE; 
	/**
	 * Zero means not yet counted, so a query whose real count is zero is sent to the database
	 * again on each call.
	 */
	private int allCount = 0;
	/**
	 * Column count of the last query run by a loader.
	 */
	private int cols; 

	@Resource
	JdbcTemplate jdbcTemplate;
	/**
	 * * 返回结果集条数 *
	 * 
	 * @return
	 * @throws SQLException
	 * @throws Exception
	 */
	public int getAllCount() throws SQLException, Exception {
		if (allCount == 0) {
			// A lowercased copy is used only to find keywords; sql keeps its original text.
			String lowerSql = sql.toLowerCase();
			// Keeps everything from the first " from" onward, replaces the select list with
			// count(*), and then drops ORDER BY, which cannot change a count. Example: "select a,b
			// from t where x=1 order by a" becomes "select count(*)  from t where x=1 ". sql must
			// contain " from" with a leading space, or indexOf returns -1 and substring throws.
			String countSql = "select count(*) "
					+ sql.substring(lowerSql.indexOf(" from"));
			int orderBy = countSql.toLowerCase().indexOf("order by");
			if (orderBy != -1) {
				countSql = countSql.substring(0, orderBy);
			}
			allCount = jdbcTemplate.queryForInt(countSql);
		}
		return allCount;
	}


	/**
	 * * 返回结果集条数 *
	 * 
	 * @return
	 * @throws SQLException
	 * @throws Exception
	 */
	public int getAllCountForGroupBy_() throws SQLException, Exception {
		// Wraps the whole query as a derived table, so GROUP BY or DISTINCT results are counted as
		// their output rows. It shares the allCount cache with getAllCount, so whichever runs
		// first sets the value the other returns.
		if (allCount == 0) {
			StringBuffer sqlBuf = new StringBuffer();
			// Lower-cases the sql field itself, so later loads run the lower-cased text, string
			// literals included.
			sql = sql.toLowerCase();
			sqlBuf.append("select count(*) from (").append(sql).append(") as tmp");
			Logger.getLogger(this.getClass().getName()).info(sqlBuf.toString());
			allCount = jdbcTemplate.queryForInt(sqlBuf.toString());

		}
		return allCount;
	}

	/**
	 * * 返回字段数
	 * 
	 * @return
	 */
	public int getCols() {
		return cols;
	}

	public String[][] getDatas() {
		return datas;
	}

	/**
	 * * 返回查询结果
	 * 
	 * @param index
	 * @return
	 */
	public Object getItem(int index) {
		// Out-of-range indexes return null rather than throwing.
		if (index >= 0 && index < items.length) {
			return items[index];
		} else {
			return null;
		}
	}

	/**
	 * * 返回查询结果的行数
	 * 
	 * @return
	 */
	public int getItemCount() {
		if(items!=null) return items.length;
		else return 0;
	}


	/**
	 * Rounds up: with 45 rows and pageSize 20, (45 + 19) / 20 = 3 pages. A pageSize of 0 reaches
	 * the division and throws ArithmeticException once the count is nonzero.
	 */
	public int getPageCount() throws SQLException, Exception {
		if (this.getAllCount() == 0) {
			return 0;
		}
		if (pageSize == Integer.MAX_VALUE) {
			return 1;
		} else {
			return (this.getAllCount() + pageSize - 1) / pageSize;
		}
	}


	public int getPageSize() {
		return pageSize;
	}

	/**
	 * * 得到第index行的值 *
	 * 
	 * @param index
	 * @return
	 */
	public String[] getRow(int index) {
		// getItem returns null for a bad index, so the getInfo call then throws
		// NullPointerException.
		return ((RowMapArray) this.getItem(index)).getInfo();
	}

	/**
	 * Builds one row as strings from the current cursor position without moving the cursor.
	 */
	private RowMapArray getRowData(ResultSet rs) throws SQLException {
		RowMapArray aItem = new RowMapArray();
		ResultSetMetaData rmd = rs.getMetaData();
		int colCount = rmd.getColumnCount();
		String info[] = new String[colCount];
		for (int i = 1; i <= colCount; i++) {
			switch (rmd.getColumnType(i)) {
			case java.sql.Types.SMALLINT:
			case java.sql.Types.TINYINT:
			case java.sql.Types.BIGINT:
			case java.sql.Types.INTEGER:
				// getLong returns 0 for SQL NULL, so a null integer column comes out as "0".
				info[i - 1] = rs.getLong(i)+"";
				break;
			// Date and time types fall through to the default getString case.
			case java.sql.Types.DATE:
			case java.sql.Types.TIME:
			case java.sql.Types.TIMESTAMP:

			default:
				info[i - 1] = rs.getString(i);
				break;
			}
		}

		aItem.setInfo(info);
		return aItem;
	}
	
	  
	/**
	 * 将当前行封装成Map
	 * 
	 * @param rs
	 * @return
	 * @throws SQLException
	 */
	private Map getRowMap(ResultSet rs) throws SQLException {
		// Keys are column names as the driver reports them; when two columns share a name, only
		// the later value is kept. Unlike getRowData, integer columns are read with getString, so
		// SQL NULL stays null.
		Map map = null;
		ResultSetMetaData rmd = rs.getMetaData();
		int colCount = rmd.getColumnCount();
		map = new HashMap();
		System.out.print("___\n");
		for (int i = 1; i <= colCount; i++) {
			switch (rmd.getColumnType(i)) {
			case java.sql.Types.LONGVARBINARY:
				// Long binary columns are turned into text by longVarBinaryHandler.
				map.put(rmd.getColumnName(i), longVarBinaryHandler(rs, i));
				break;
			case java.sql.Types.SMALLINT:
			case java.sql.Types.TINYINT:
			case java.sql.Types.BIGINT:
			case java.sql.Types.INTEGER:
			    map.put(rmd.getColumnName(i), rs.getString(i));
				break;
			case java.sql.Types.DATE:
			case java.sql.Types.TIME:
			case java.sql.Types.TIMESTAMP:

			default:
				map.put(rmd.getColumnName(i), rs.getString(i));
				break;
			}

		}
		return map;
	}
    /**
     * 解析数据库blob字段
     * @param rs
     * @param index
     * @return
     * @throws SQLException
     */
	private String longVarBinaryHandler(ResultSet rs, int index)
	throws SQLException {
		// Decodes the column with the platform default charset, reading line by line and appending
		// without separators, so line breaks are dropped. A null stream returns null; an
		// IOException is printed and whatever was read so far is returned.
		StringBuffer strBuf = new StringBuffer();
		InputStream in;
		try {
			in = rs.getBinaryStream(index);
			if (in == null) {
				return null;
			}
			String s = "";
			BufferedReader BR = new BufferedReader(new InputStreamReader(in));
			while ((s = BR.readLine()) != null) {
			    strBuf.append(s);
			}
			in.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return strBuf.toString();
	}
	/**
	 * 查询数据库的记录，封装成javabean
	 * 
	 * @param rs
	 * @param bean
	 * @return
	 * @throws SQLException
	 * @throws Exception
	 * 
	 */
	private Object getRowMap(ResultSet rs, Object bean) throws SQLException,
			Exception {
		ResultSetMetaData rmd = rs.getMetaData();
		int colCount = rmd.getColumnCount();
		System.out.print("___\n");
		for (int i = 1; i <= colCount; i++) {
			String name = rmd.getColumnName(i);
			// Lower-cases only the first letter to form the bean property name: "TaskName" becomes
			// "taskName".
			name = name.substring(0, 1).toLowerCase()
					+ name.substring(1, name.length());
			switch (rmd.getColumnType(i)) {
			case java.sql.Types.SMALLINT:
			case java.sql.Types.TINYINT:
			case java.sql.Types.BIGINT:
			case java.sql.Types.INTEGER:
				// BeanUtils.setProperty converts the string to the property's type.
				BeanUtils.setProperty(bean, name, rs.getString(i));
				break;
			case java.sql.Types.DATE:
			case java.sql.Types.TIME:
			case java.sql.Types.TIMESTAMP:

			default:
				BeanUtils.setProperty(bean, name, rs.getString(i));
				break;
			}
 
		}
		return bean;
	}
  
	public String getSql() {
		return sql;
	}

	/**
	 * count is a total passed in by the caller, not allCount, and the current pageSize is used, so
	 * setPageSize comes first. With pageSize 20 and count 45, pageIndex 2 passes (45 > 40) and
	 * becomes pageNo 2. pageIndex 3 fails (45 > 60 is false) and falls back to getPageCount() - 1
	 * = 2, which runs the count query.
	 */
	public int gotoPage(int pageIndex, int count) throws SQLException,
			Exception {
		if (pageIndex < 0) {
			pageNo = 0;
		} else if (count > pageIndex * this.pageSize) {
			pageNo = pageIndex;
		} else {
			pageNo = this.getPageCount() - 1;
		}
		return pageNo;
	}

	/**
	 * Resets items so getItemCount reads 0 until the extractor fills items, datas and cols; the
	 * extractor runs inside jdbcTemplate.query.
	 */
	public void loadID() throws SQLException, Exception {  
		items = (new Object[0]);
		final Vector items_ = new Vector();
		jdbcTemplate.query(this.sql, new ResultSetExtractor() {

			public Object extractData(ResultSet rs) throws SQLException,
					DataAccessException {
				cols = rs.getMetaData().getColumnCount();
				int firstRow = pageNo * pageSize;
				// Moves the cursor past the rows of earlier pages by calling next repeatedly; the
				// database still sends them all.
				offset(rs, firstRow);
				int i = 0;
				// rs.next() is tested before the page limit, so a full page leaves the cursor one
				// row further on.
				for (i = 0; rs.next() && i < pageSize; i++) {
					RowMapArray aItem = getRowData(rs);
					items_.addElement(aItem);
 					for(int k=1;k<=rs.getMetaData().getColumnCount();k++){
 						String key = rs.getMetaData().getColumnName(k).toLowerCase();
 						if (key.equals("universalid")||key.equals("user_id")) {
 						} else if (key.equals("role_id")) {
 						}
 					}
				}
				// Copies the gathered rows into arrays; datas[j] is the same String[] held by
				// items[j], not a copy.
				items = new Object[items_.size()];
				datas = new String[getItemCount()][0];
				for (int j = 0; j < items.length; j++) {
					items[j] = items_.elementAt(j);
					datas[j] = ((RowMapArray) items[j]).getInfo(); 
				}  
				return null;
			}

		});
	}

	/**
	 * Same as loadID but never calls offset, so it always reads from the first row whatever pageNo
	 * is.
	 */
	public void load() throws SQLException, Exception { 
		items = (new Object[0]);
		final Vector items_ = new Vector();
		jdbcTemplate.query(this.sql, new ResultSetExtractor() {

			public Object extractData(ResultSet rs) throws SQLException,
					DataAccessException {
				cols = rs.getMetaData().getColumnCount();
				int i = 0;
				for (i = 0; rs.next() && i < pageSize; i++) {
					RowMapArray aItem = getRowData(rs);
					items_.addElement(aItem); 
					for(int k=1;k<=rs.getMetaData().getColumnCount();k++){
 						String key = rs.getMetaData().getColumnName(k).toLowerCase();
 						if (key.equals("universalid")||key.equals("user_id")) { 
 						} else if (key.equals("role_id")) { 
 						}
 					}
				}
				items = new Object[items_.size()];
				datas = new String[getItemCount()][0]; 
				for (int j = 0; j < items.length; j++) {
					items[j] = items_.elementAt(j);
					datas[j] = ((RowMapArray) items[j]).getInfo(); 
				}
				return null;
			}

		});
	}

	 
	/**
	 * Returns one map per row of the chosen page via getRowMap. It empties items and leaves datas
	 * unchanged, so getItemCount is 0 afterwards.
	 */
	public List queryForList() throws SQLException, Exception{
		items = (new Object[0]);
		final Vector items_ = new Vector();
		final List  list=new ArrayList();
		jdbcTemplate.query(this.sql, new ResultSetExtractor() {
			public Object extractData(ResultSet rs) throws SQLException, DataAccessException {
				cols = rs.getMetaData().getColumnCount();
				int firstRow = pageNo * pageSize;
				offset(rs, firstRow);
				int i = 0;
				for (i = 0; rs.next() && i < pageSize; i++) {
 					list.add(getRowMap(rs));  
				}
				return null;
			}
			
		});
		return list;
	}
	
	public void newMethod(){
	}
	/**
	 * * 偏移 *
	 * 
	 * @param rs
	 * @param locate
	 * @return
	 * @throws java.sql.SQLException
	 */
	protected int offset(ResultSet rs, int locate) throws SQLException {
		// Returns how many rows were actually skipped, which is less than locate when the result
		// set ends first; callers ignore the value.
		int i;
		for (i = 0; i < locate && rs.next(); i++)
			;
		return i;
	}

	void setDatas(String[][] newDatas) {
		this.datas = newDatas;
	}

	/**
	 * The value is not checked; getPageCount, gotoPage and every loader use it.
	 */
	public void setPageSize(int newPageSize) {
		this.pageSize = newPageSize;
	}

	/**
	 * Does not reset allCount, so a nonzero count from the previous query is still returned.
	 */
	public void setSql(String newSql) {
		sql = newSql;
	}

}

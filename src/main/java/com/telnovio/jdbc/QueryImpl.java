/*
 * Runs one SQL string on a caller-supplied Statement and turns its rows into string arrays, maps
 * or JavaBeans, optionally limited to one page. Callers set the connection and statement, the sql
 * and the page size, may pick a page with gotoPage, then call load, loadID, queryForList or
 * queryForObject. load and loadID keep their rows in the items, datas and ids fields; the other
 * calls return results directly. Paging happens on the client: every query starts at the first row
 * and offset() skips pageNo*pageSize rows before reading.
 */
package com.telnovio.jdbc;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.commons.beanutils.BeanUtils;

//辅助数据取，包括取总记录数，一页多少，从多少记录开始取
public class QueryImpl implements IQuery {
	
	/**
	 * Cached by getAllCount, where 0 also means not yet counted, so an empty result is counted
	 * again on every call; setSql does not reset it.
	 */
	private int allCount = 0;//总记录数
	/**
	 * Integer.MAX_VALUE means unpaged: one page holds every row.
	 */
	private int pageSize =Integer.MAX_VALUE;//一页多少
	/**
	 * Zero-based page index; the first row read is pageNo*pageSize.
	 */
	private int  pageNo;//导航
	private int cols;//列数
	
	private String sql;
	/**
	 * RowMapArray objects of the current page, filled by load and loadID.
	 */
	private  Object items[];//记录指针

	/**
	 * Parallel to items: ids[i] is the key value of row i, or null when that row has no key
	 * column.
	 */
	private String ids[];//记录主键,通过元素号得到行号

	/**
	 * datas[i] holds items[i].getInfo(), the column strings of row i.
	 */
	private String datas[][];
	private Connection conn; //连接
	private Statement  stmt;

	
	//接口方法-----------------------------------------------
	public int getAllCount() throws SQLException, Exception
	{ //取总记录数---------要小心写错字段名了
		if (allCount==0){//如果是0
		String sql=getSql();
		//生成 总计行列记录表sql
		sql=sql.toLowerCase();
		System.out.println(sql);
		// Lower-cases the statement and replaces everything before the first " from", then cuts at
		// "order by"; e.g. "SELECT a FROM t ORDER BY a" becomes "select count(*)  from t ".
		sql="select count(*) "+sql.substring(sql.indexOf(" from"));
		//去排序
		if(sql.indexOf("order by")!=-1)
			sql=sql.substring(0,sql.indexOf("order by"));
		System.out.println(sql);
				ResultSet rs = stmt.executeQuery(sql);
		    	rs.next(); //记录指针
		    	allCount = rs.getInt(1); //总行数
		        rs.close();
		}
		return allCount;
	}

	//逐行计数取总记录数
	public int getAllCount1() throws SQLException, Exception
	{ 
		// Counts by running the full query and stepping through every row; nothing is cached.
		int i=0;
		String sql=getSql();
			ResultSet rs = stmt.executeQuery(sql);
	    	for(;rs.next();i++); //记录指针
	        rs.close();
	    return i;
	}

		//返回列数
	public int getCols() {
		return this.cols;
	}

		//返回本页的数据项
	public String[][] getDatas(){
			return this.datas;
		}

	public String[] getIds(){
		return this.ids;
	}
		 //返回本页的第n个元素
	public Object getItem(int index) {
	
		if (index>=0&&index<items.length)
			return items[index];
		return null;
	}

		//本页有多少行数据
	public int getItemCount() {
		if(items!=null)
			return items.length;
		return 0;
	}

	//页数计算
	public int getPageCount() throws SQLException,Exception
	{
		if (getAllCount()==0) return 0;
		if (pageSize==Integer.MAX_VALUE) return 1;
		// Ceiling division, e.g. 25 rows with pageSize 10 gives (25+9)/10 = 3 pages.
		return (getAllCount()+pageSize-1)/pageSize;
	}
	//取一页多少

	public int getPageSize(){
		return pageSize ;
	}
	//接口方法-----------------------------------------------
	public String[] getRow(int index){ //约定为字符串数组
		// index must lie within the current page; getItem returns null otherwise.
		return ((RowMapArray)getItem(index)).getInfo() ;
	}

	//内部方法
	private RowMapArray getRowData(ResultSet rs) throws Exception,SQLException {

		RowMapArray aItem= new RowMapArray();
		ResultSetMetaData  rmd   =  rs.getMetaData(); //元数据
		int colCount =rmd.getColumnCount(); //取字段个数
		String info[]=new String[colCount];
		//取出本页的列数据
		for(int i=1;i<=colCount;i++){	//每一行的值的处理
		// Integer types are read with getInt, so SQL NULL becomes "0"; every other type, decimals
		// and LOBs included, goes through getString and keeps NULL as null.
		switch(rmd.getColumnType(i)) {
			case Types.INTEGER:
			case Types.SMALLINT:
			case Types.TINYINT:
			case Types.BIGINT:
				int value=rs.getInt(i);
				info[i-1]=value+"";
				break;
			case Types.NUMERIC:
			case Types.DECIMAL:
				info[i-1]=rs.getString(i);
			break;
			case Types.BINARY:
			case Types.BLOB:
			case Types.CLOB:
			default:
			info[i-1]=rs.getString(i);
		}
		}
		aItem.setInfo(info);
		return aItem;
	}
	//内部方法
	private   Map getRowMap(ResultSet rs)  throws Exception,SQLException{

		ResultSetMetaData  rmd   =  rs.getMetaData(); //元数据
		int colCount =rmd.getColumnCount(); //取字段个数
		// Keys are column names as the driver reports them, and every value is a string whatever
		// the column type.
		Map map=new HashMap();
		//取出本页的列数据
		System.out.print("___\n");
		for(int i=1;i<=colCount;i++){	//每一行的值的处理
		switch(rmd.getColumnType(i)) {
			case Types.INTEGER:
			case Types.SMALLINT:
			case Types.TINYINT:
			case Types.BIGINT:
				map.put(rmd.getColumnName(i),rs.getString(i));
				break;
			case Types.NUMERIC:
			case Types.DECIMAL:
			default:
				map.put(rmd.getColumnName(i),rs.getString(i));
		}
		}
		return  map;
	}

	//内部方法
	private  Object getRowMap(ResultSet rs,Object aBean)  throws Exception,SQLException{

		ResultSetMetaData  rmd   =  rs.getMetaData(); //元数据
		int colCount =rmd.getColumnCount(); //取字段个数

		System.out.print("___\n");
		for(int i=1;i<=colCount;i++){	//每一行的值的处理
		String name=rmd.getColumnName(i);
		// Lower-cases only the first letter to get the property name, e.g. column UserName becomes
		// userName; BeanUtils converts the string to the property's type.
		name=name.substring(0,1).toLowerCase()+name.substring(1,name.length());
		switch(rmd.getColumnType(i)) {
			case Types.INTEGER:
			case Types.SMALLINT:
			case Types.TINYINT:
			case Types.BIGINT:
				BeanUtils.setProperty( aBean, name, rs.getString(i));
				break;
			case Types.NUMERIC:
			case Types.DECIMAL:
			default:
				BeanUtils.setProperty( aBean, name, rs.getString(i));
		}
		}
		return aBean;
	}
	public String getSql(){
		return sql;
	}
	//页数计算,点页面，以修改页面第一个数据，和页码
	public int gotoPage(int pageIndex) throws SQLException,Exception{
		// Negative goes to page 0, a page whose first row exists is kept, and any later page is
		// clamped to the last, e.g. 25 rows, size 10, index 5 gives 2. With no rows getPageCount
		// is 0, so pageNo becomes -1.
		if (pageIndex<0) {
			pageNo=0;
		}else if (getAllCount()>pageIndex*pageSize){
			pageNo= pageIndex ;
		}else{
			pageNo= getPageCount()-1;//从0记数
		}
		return pageNo;
	}
	
	//生成一页数据
	@SuppressWarnings("unchecked")
	public void load() throws SQLException,Exception{
			ResultSet rs=null; 
		try { 
			//获得 所有行记录表sql
			items=new Object[0];	
			Vector<Object> itemList=new Vector<Object>();//行 列表，计算大小
			// The query always starts at the first row; rows of earlier pages are read and dropped
			// by offset, and the loop stops after pageSize rows or at the end.
			rs = stmt.executeQuery(sql);
			cols = rs.getMetaData().getColumnCount(); //列数
			int firstRow=pageNo*pageSize;
			offset( rs, firstRow); //导航记录指针
			//本页中记录数量
			int i = 0;
			for(i=0; rs.next() && i<pageSize ; i++){ //取一行数据
				RowMapArray aItem = getRowData(rs);//一行数据
				itemList.addElement(aItem); //容纳item的表
			}
			//转为Item [] 数组
			items = new Object[itemList.size()];
			// The second dimension 0 is only a placeholder; each row is replaced by its getInfo()
			// array.
			datas=new String[getItemCount()][0];
			for(int j=0;j<items.length;j++){//本页的行循环
				items[j]=itemList.elementAt(j);
				//取本页的各行数据
				datas[j]=((RowMapArray)items[j]).getInfo();
			}
				// Closed here and again in finally; under JDBC, closing an already closed
				// ResultSet has no effect.
				rs.close(); //close
		} catch(Exception ex) { 
			throw ex;
		}finally{
			if(rs!=null) rs.close(); //close
		}	
	}
	
	//生成一页数据,从表中找到主键字段，直接存下这些为数组
	public void loadID() throws SQLException,Exception{
		ResultSet rs=null;
	try { 
		//获得 所有行记录表sql
		items=new Object[0];	
		Vector<Object> itemList=new Vector<Object>();//行 列表，计算大小
		rs = stmt.executeQuery(sql);
		cols = rs.getMetaData().getColumnCount();
		int firstRow=pageNo*pageSize;
		offset( rs, firstRow);
		//本页中记录数量
		int i = 0;
		Vector<String> idList=new Vector<String>();
		for(i=0; rs.next() && i<pageSize ; i++){
			// Grows idList by one per row so set(i) is valid; a row without a key column keeps
			// null at i.
			idList.setSize(i+1);
			RowMapArray aItem = getRowData(rs);//一行数据
			itemList.addElement(aItem); //容纳item的表
			for(int k=1;k<=rs.getMetaData().getColumnCount();k++){
				// Matches universalid, user_id or role_id ignoring case; if several are present,
				// the last in column order wins.
				if(rs.getMetaData().getColumnName(k).toLowerCase().equals("universalid")||
				   rs.getMetaData().getColumnName(k).toLowerCase().equals("user_id")||
				   rs.getMetaData().getColumnName(k).toLowerCase().equals("role_id")
				)
				{
					idList.set(i, rs.getString(k));
				}
			}		
					
		}
		ids=idList.toArray(new String[idList.size()]);
		//转为Item [] 数组
		items = new Object[itemList.size()];
		datas=new String[getItemCount()][0];
		for(int j=0;j<items.length;j++){//本页的行循环
			items[j]=itemList.elementAt(j);
			//取本页的各行数据
			datas[j]=((RowMapArray)items[j]).getInfo();
		}
			rs.close(); //close
	} catch(Exception ex) { 
		throw ex;
	}finally{
		if(rs!=null) rs.close(); //close
	}	
	}
	public void newMethod() {
		return;
	}	
	
	/**
	 * Moves the cursor forward up to locate rows and returns how many were skipped, fewer if the
	 * result ends first; zero or a negative locate skips nothing.
	 */
	protected int offset(ResultSet rs, int locate) throws SQLException {
		int i=0;//第locate为下次取记录的指针
		for(i=0; i<locate && rs.next(); i++) {
			}
		return i;
	}

	@SuppressWarnings("unchecked")
	public List queryForList() throws SQLException,Exception{
		ResultSet rs=null; 
	try { 
		//获得 所有行记录表sql
		items=new Object[0];	
		Vector<Object> itemList=new Vector<Object>();
		rs = stmt.executeQuery(sql);
		cols = rs.getMetaData().getColumnCount();
		int firstRow=pageNo*pageSize;
		offset( rs, firstRow);
		//本页中记录数量
		int i = 0;
		List list=new ArrayList();
		for(i=0; rs.next() && i<pageSize ; i++){ //取一行数据
			Map map=getRowMap(rs);
			list.add(map);
		}
		rs.close(); //close
		return list;
	} catch(Exception ex) {
		throw ex;
	}finally{
		if(rs!=null) rs.close(); //close
	}	
	} 
	
	@SuppressWarnings("unchecked")
	public List queryForList(Object aBean) throws SQLException,Exception{
		ResultSet rs=null; 
		try { 
			//获得 所有行记录表sql
			items=new Object[0];	
			Vector<Object> itemList=new Vector<Object>();
			rs = stmt.executeQuery(sql);
			cols = rs.getMetaData().getColumnCount(); //列数
			int firstRow=pageNo*pageSize;
			offset( rs, firstRow); //导航记录指针
			//本页中记录数量
			int i = 0;
			List list=new ArrayList();
			for(i=0; rs.next() && i<pageSize ; i++){ //取一行数据
				// Each row fills a fresh copy of aBean made by BeanUtils.cloneBean, so aBean is
				// only a template and stays unchanged.
				list.add(getRowMap(rs, BeanUtils.cloneBean(aBean)));
			}
				rs.close(); //close
				return list;
		} catch(Exception ex) { 
			throw ex;
		}finally{
			if(rs!=null) rs.close(); //close
		}	
	} 
	
	public Object queryForObject(Object aBean) throws SQLException,Exception{ 
		ResultSet rs=null; 
	try { 
		Object result=null;	
			rs = stmt.executeQuery(sql);
			rs.next();
			// Only the first row is mapped, onto aBean itself rather than a copy.
			result=getRowMap(rs, aBean); 
			rs.close();
			return result;
	} catch(Exception ex) { 
		throw ex;
	}finally{
		if(rs!=null) rs.close(); 
	}	
	} 	
	/**
	 * Only the references are kept; closing conn and stmt stays with the caller.
	 */
	public void setConn(Connection pConn,Statement pStmt) {
		this.conn = pConn;
		this.stmt=pStmt;
	}
	//内部方法---------------------------------------------
	void setDatas(String[][] datas) {
		this.datas = datas;
	}

	//设置一页多少
	public void setPageSize(int pPageSize){
		pageSize=pPageSize;
	}
	//保存sql
	public void setSql(String sqlText){
		sql=sqlText;
	}
	
}

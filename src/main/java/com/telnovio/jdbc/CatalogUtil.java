/*
 * Builds menu XML and HTML option lists from a parent-child table whose name and label column come
 * from setTable and setTitle, optionally narrowed by book on the pindao column. Tree builders
 * fetch the children of a pid through sql() and the inherited list(), then recurse into each child
 * before the next sibling, so output is depth-first. Path and layer lookups walk upward through
 * t_menu by pid instead. Table and title must be set before any tree call.
 */
package com.telnovio.jdbc;

import com.telnovio.model.Menu;

import java.sql.DriverManager;
import java.sql.SQLException;
import java.text.ParseException;

public class CatalogUtil extends JdbcDaoSupport {
	private String table;
	private String title;
	private String book;

	public String getTable() {
		return table;
	}
	public void setTable(String table) {
		this.table = table;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	

	/**
	 * Each row adds one menu element, then its whole subtree; depth 6 returns nothing, so a walk
	 * starting from 0 prints at most six levels. At layers 2 the title gets the prefix
	 * "|____|____".
	 */
	public String createMenuXml(int layers,String pid)throws Exception{
		StringBuffer strBuf=new StringBuffer();
	 
		 if(layers==6){
			 return strBuf.toString();
		 }
		 String sql=sql(pid);
		 System.out.println(sql);
		 String[][] aDatas=list(sql);
		 for(int i=0;i<aDatas.length;i++){
			 String menuName=aDatas[i][0];
			 String topId_=aDatas[i][1];
			 String id=aDatas[i][2];
			 String line="";
			 for(int j=0;j<layers;j++){
				 line=line+"|____";
			 }
			 strBuf.append("<menu value=\""+id+"\" title=\""+line+menuName+"\"  >");
			 strBuf.append("</menu>\n");
			 strBuf.append(createMenuXml(layers+1, id));
		 }
		return strBuf.toString();
	}
	
	/**
	 * Gives the same output as createMenuXml for equal arguments, because the levels below this
	 * one are produced by createMenuXml.
	 */
	public String createEasyUIMenu(int layers,String pid)throws Exception{
		StringBuffer strBuf=new StringBuffer();
	 
		 if(layers==6){
			 return strBuf.toString();
		 }
		 String sql=sql(pid);
		 System.out.println(sql);
		 String[][] aDatas=list(sql);
		 for(int i=0;i<aDatas.length;i++){
			 String menuName=aDatas[i][0];
			 String topId_=aDatas[i][1];
			 String id=aDatas[i][2];
			 String line="";
			 for(int j=0;j<layers;j++){
				 line=line+"|____";
			 }
			 strBuf.append("<menu value=\""+id+"\" title=\""+line+menuName+"\"  >");
			 strBuf.append("</menu>\n");
			 strBuf.append(createMenuXml(layers+1, id));
		 }
		return strBuf.toString();
	}

	
	/**
	 * Same depth-first walk and indent as the XML builder, emitting option elements.
	 */
	public String createMenuTree(int layers,String pid)throws Exception{
		StringBuffer strBuf=new StringBuffer();
	 
		 if(layers==6){
			 return strBuf.toString();
		 }
		 String sql=sql(pid);
		 String[][] aDatas=list(sql);
		 for(int i=0;i<aDatas.length;i++){
			 String menuName=aDatas[i][0];
			 String topId_=aDatas[i][1];
			 String id=aDatas[i][2];
			 String line="";
			 for(int j=0;j<layers;j++){
				 line=line+"|____";
			 }
			 strBuf.append("<option value="+id+">");
			 strBuf.append(line+menuName);
			 strBuf.append("</option>\n");
			 strBuf.append(createMenuTree(layers+1, id));
		 }
		return strBuf.toString();
	}
	
	public String createMenuTree(int layers,String pid,String id)throws Exception{
        StringBuffer strBuf=new StringBuffer();
        String[][] rows;
		String sql;
		try {
			// Any failure here is swallowed, including no matching row, where rows[0] throws; in
			// that case only the tree below is returned.
			sql = "select "+title+" from "+table+" where universalid="+f(id);
		    rows=list(sql);
		    strBuf.append("<option selected value="+id+">"+rows[0][0]+"</option>");
		} catch (Exception e) {
		}
        strBuf.append(createMenuTree(layers,pid));
		return strBuf.toString();
	}

	public String getBook() {
		return book;
	}
	
	/**
	 * Lists only the direct children of id, with no recursion; column 0 is the label and column 2
	 * the universalid.
	 */
	public String getChildSelect(String id)throws Exception  {
		String sql=sql(id);
		String [][] dataList=list(sql);
		StringBuffer sb=new StringBuffer();
		for(int i=0;i<dataList.length;i++){
			 String  s1=dataList[i][0];
			 String  s2=dataList[i][2];
			sb.append("<option value="+s2+">"+s1+"</option>\n");
		}
		return sb.toString();
	}
	
	/**
	 * Adds one for each row found and recurses on its pid, stopping at the first id with no row:
	 * for 5 under 3 under root pid 0, with no row for 0, the result is 2.
	 */
	public Integer getLayer(String id)throws java.sql.SQLException,Exception{
		Integer i=0;
		  String sql="select pid,sname from  t_menu where Universalid='"+escape(id)+"'";
	      String[][]  result=list(sql);
	      if(result.length>0){
	      String pid=result[0][0];
	          i=i+1;
	       i=i+getLayer(pid);
	       
	      }
		return i;
	}
	
	/**
	 * For leaf C under B under root A, getPath_ yields "C-B-A" and this returns "A->B->C".
	 */
	public String getPath(String id)throws Exception {
		return reverse(this.getPath_(id));
	}
	
	
	private String getPath_(String id)throws Exception {
		StringBuffer strBuf=new StringBuffer();
	      String sql="select pid,sname from  t_menu where Universalid='"+escape(id)+"'";
	      String[][]  result=list(sql);
	      // Throws when id has no row; the climb ends at a pid equal to "0".
	      String pid=result[0][0];
	      String name=result[0][1];
	      strBuf.append(name);
	      if(pid.equals("0")){
	    	  return strBuf.toString();
	      }
	      strBuf.append("-");
		strBuf.append(getPath_(pid));
		return strBuf.toString();
	}
	
	public String getSelect(String id)throws Exception {
	   Menu menu=new Menu();
	   StringBuffer sb=new StringBuffer();
	   String wordValue=""; 
	   try {
		menu.setConn(conn, stmt);
		    // A non-numeric id or a failed load is caught and leaves an empty label; siblings are
		    // still listed from menu.getPid().
		    menu.setId(new Integer(id));
			menu.loadFromDb();
			wordValue=menu.getMenuName();
	    } catch (Exception ex) {
			wordValue="";
		}	
	   sb.append("<option selected value="+id+">"+wordValue+"</option>\n");
	   sb.append(this.getChildSelect(menu.getPid()));	
		return sb.toString();
	}
	//输出相反的路径
	public String reverse(String path){
		   // An empty path gives one blank part, which ends the loop and yields an empty result.
		   String[] result=path.split("-");
		   StringBuffer strBuf=new StringBuffer();
		   for(Integer i=result.length-1;i>=0;i--){
		       strBuf.append(result[i]);
		       if(result[i].trim().equals("")){
		           break;
		       }
		       if(i==0){
		    	   break;
		       }     
		       strBuf.append("->");
		   }
		   return strBuf.toString();  
	}
	public void setBook(String pindao) {
		this.book = pindao;
	}
	
	/**
	 * Opens its own connection through DriverManager, picks book "crm" and prints the tree from
	 * root "0"; the statement and connection close in finally.
	 */
	public void test()throws Exception{
		try {
    		//初始化 
			String dbDrive="com.microsoft.jdbc.sqlserver.SQLServerDriver";
			String dbURL="jdbc:microsoft:sqlserver://127.0.0.1:1433;DatabaseName=jbpm;SelectMethod=cursor";
			String dbUser="sa";
			String dbPass="<db-password>";
			Class.forName(dbDrive);  
			conn=DriverManager.getConnection(dbURL,dbUser,dbPass);
			stmt=conn.createStatement();
			this.setBook("crm");//选择频道
			System.out.println("---------------------");
			System.out.println(createMenuXml(0,"0"));
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		finally{
			close(null,stmt,conn);
		}
	}
	
	public static void main(String[] args) throws ParseException {
		CatalogUtil catalog=new CatalogUtil();
		try {
			catalog.test();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private String sql(String pid){
		  StringBuffer strBuf=new StringBuffer();
		  // Columns are selected as title, pid, universalid, the order callers rely on as indexes
		  // 0, 1 and 2.
		  strBuf.append("SELECT ");
	      strBuf.append(this.title);
	      strBuf.append(",pid,universalid  from ");
	      strBuf.append(this.table);
	      strBuf.append(" where pid="+f(pid));
	      if(book!=null){
	      strBuf.append(" and pindao= ");
	      strBuf.append(this.f(this.book));
	      }
	  System.out.println(strBuf.toString());
	      return strBuf.toString();
	}
	
	//转义单引号,防止SQL注入
	private static String escape(String value){
		return value==null?null:value.replace("'","''");
	}

}

/*
 * Represents one row of wftaskformula, a condition on a task made of type, param, operator,
 * paramValue and link. It moves the row to and from the database through the connection and
 * statement that JdbcDaoSupport supplies. loadFromDb fills the fields from the row whose key
 * equals id, saveToDb writes the fields back to that row, and insertIntoDb picks the next key and
 * adds a new row. id is an Integer that loadFromDb and saveToDb unbox, so it must be set before
 * either is called.
 */
package com.telnovio.workflow.model;

import com.telnovio.jdbc.JdbcDaoSupport;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class WfTaskFormulaDao extends JdbcDaoSupport {
	  private static final String LOAD_MAX = "SELECT max(Universalid) FROM wftaskformula";
	  private static final String LOAD_DATA_BY_ID = "SELECT * FROM wftaskformula WHERE Universalid=?";
	  private static final String INSERT_DATA = "INSERT INTO  wftaskformula(Universalid,taskId,type,param,operator,paramValue,link) values(?,?,?,?,?,?,?)";
	  private static final String SAVE_DATA = "UPDATE   wftaskformula SET taskId=?,type=?,param=?,operator=?,paramValue=?,link=? WHERE  Universalid=?";
	  private String taskId;
	  private String type;
	  private String param;
	  private String operator;
	  private String paramValue;
	  private String link;
	  private Integer id;
	  
	  public String getTaskId()
	  {
	    return taskId;
	  }
	  public void setTaskId(String taskId) {
	    this.taskId = taskId;
	  }
	  public String getType() {
	    return type;
	  }
	  public void setType(String type) {
	    this.type = type;
	  }
	  public String getParam() {
	    return param;
	  }
	  public void setParam(String param) {
	    this.param = param;
	  }
	  public String getOperator() {
	    return operator;
	  }
	  public void setOperator(String operator) {
	    this.operator = operator;
	  }
	  public String getParamValue() {
	    return paramValue;
	  }
	  public void setParamValue(String paramValue) {
	    this.paramValue = paramValue;
	  }
	  public String getLink() {
	    return link;
	  }
	  public void setLink(String link) {
	    this.link = link;
	  }
	  public Integer getId() {
	    return id;
	  }
	  public void setId(Integer id) {
	    this.id = id;
	  }
	  
	  /**
	   * When the key exists, returns true and replaces every field with the row's columns.
	   * Otherwise it returns false and leaves the fields unchanged.
	   */
	  public boolean loadFromDb()
	    throws Exception
	  {
	    PreparedStatement pstmt = null;
	    try {
	      String query = "SELECT * FROM wftaskformula WHERE Universalid=?";
	      pstmt = getConn().prepareStatement(query);
	      pstmt.setInt(1, this.id.intValue());
	      ResultSet rs = pstmt.executeQuery();
	      if (rs.next())
	      {
	        this.taskId = rs.getString("taskId");
	        this.type = rs.getString("type");
	        this.param = rs.getString("param");
	        this.operator = rs.getString("operator");
	        this.paramValue = rs.getString("paramValue");
	        this.link = rs.getString("link");
	        this.id = Integer.valueOf(rs.getInt("Universalid"));
	        return true;
	      }
	      return false;
	    }
	    catch (Exception ex)
	    {
	      throw ex;
	    } finally {
	      try {
	        pstmt.close();
	      } catch (Exception e) {
	        e.printStackTrace();
	        throw e;
	      }
	    }
	  }
	  
	  /**
	   * Writes all six data columns at once, so fields left null become NULL in the row. A key
	   * with no row changes nothing.
	   */
	  public void saveToDb() throws Exception
	  {
	    PreparedStatement pstmt = null;
	    try {
	      pstmt = getConn().prepareStatement(SAVE_DATA);
	      pstmt.setString(1, this.taskId);
	      pstmt.setString(2, this.type);
	      pstmt.setString(3, this.param);
	      pstmt.setString(4, this.operator);
	      pstmt.setString(5, this.paramValue);
	      pstmt.setString(6, this.link);
	      pstmt.setInt(7, this.id.intValue());
	      pstmt.executeUpdate();
	    } catch (SQLException ex) {
	      throw ex;
	    } finally {
	      try {
	        pstmt.close();
	      } catch (Exception e) {
	        e.printStackTrace();
	        throw e;
	      }
	    }
	  }
	  
	  /**
	   * The new key is one more than the current largest. With keys up to 41 the row gets 42. On
	   * an empty table, max yields SQL NULL, getInt reads it as 0, and the first row gets 1.
	   */
	  public void insertIntoDb() throws Exception
	  {
	    PreparedStatement pstmt = null;
	    ResultSet rs = null;
	    try {
	      rs = getStmt().executeQuery("SELECT max(Universalid) FROM wftaskformula");
	      if (rs.next()) {
	        // An aggregate query always returns one row, so this branch runs and id is replaced
	        // before the insert.
	        this.id = Integer.valueOf(rs.getInt(1) + 1);
	      }
	      rs.close();
	      pstmt = getConn().prepareStatement(INSERT_DATA);
	      pstmt.setInt(1, this.id.intValue());
	      pstmt.setString(2, this.taskId);
	      pstmt.setString(3, this.type);
	      pstmt.setString(4, this.param);
	      pstmt.setString(5, this.operator);
	      pstmt.setString(6, this.paramValue);
	      pstmt.setString(7, this.link);
	      pstmt.executeUpdate();
	    } catch (SQLException ex) {
	      throw ex;
	    } finally {
	      // Releases the max query's result set and the insert statement through the
	      // JdbcDaoSupport helper.
	      close(rs, pstmt);
	    }
	  }
}

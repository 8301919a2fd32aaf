/*
 * Represents one row of T_ActionLog (id, user name, action name, time and IP) and reads or writes
 * it through the conn inherited from JdbcDaoSupport. insertIntoDb assigns a new id from
 * BpmIDGenerator and stamps the current time; userAction only delegates to it. loadFromDb fills
 * the fields from the row matching id. saveToDb overwrites that row with the current field values.
 * Callers set the fields, and id for load or save, before calling.
 */
package com.telnovio.http.model;

import com.telnovio.jdbc.JdbcDaoSupport;
import com.telnovio.workflow.impl.BpmIDGenerator;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

public class ActionLog extends JdbcDaoSupport {
private static final String LOAD_MAX = "SELECT max(Universalid) FROM T_ActionLog";
  private static final String LOAD_DATA_BY_ID = "SELECT * FROM T_ActionLog WHERE Universalid=?";
  private static final String INSERT_DATA = "INSERT INTO  T_ActionLog(Universalid,userName,actionName,actionDateTime,ip) values(?,?,?,?,?)";
  private static final String SAVE_DATA = "UPDATE   T_ActionLog SET userName=?,actionName=?,actionDateTime=?,ip=? WHERE  Universalid=?";
  private String userName;
  private String actionName;
  /**
   * Kept as text: insertIntoDb ignores it and writes the current time. loadFromDb reads the column
   * as a string, and saveToDb binds it as a string.
   */
  private String actionDateTime;
  private String ip;
  private String id;

  public String getUserName()
  {
    return this.userName;
  }

  public void setUserName(String aUserName) {
    this.userName = aUserName;
  }

  public String getActionName() {
    return this.actionName;
  }

  public void setActionName(String aActionName) {
    this.actionName = aActionName;
  }

  public String getActionDateTime() {
    return this.actionDateTime;
  }

  public void setActionDateTime(String aActionDateTime) {
    this.actionDateTime = aActionDateTime;
  }

  public String getIp() {
    return this.ip;
  }

  public void setIp(String aIp) {
    this.ip = aIp;
  }

  public String getId() {
    return this.id;
  }

  public void setId(String aId) {
    this.id = aId;
  }

  /**
   * Runs insertIntoDb and passes any exception on unchanged.
   */
  public void userAction()
  throws Exception
  {
    try
    {
      insertIntoDb();
    }
    catch (Exception ex) {
      throw ex;
    }
  }

  public void loadFromDb() throws Exception
  {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try
    {
      String query = "SELECT * FROM T_ActionLog WHERE Universalid=?";
      pstmt = this.conn.prepareStatement(query);
      pstmt.setString(1, this.id);
      rs = pstmt.executeQuery();

      // Only the first matching row is read; when no row matches, an Exception with message
      // "error" is thrown.
      if (rs.next())
      {
        this.userName = 
          rs.getString("userName");
        this.actionName = rs.getString("actionName");
        this.actionDateTime = rs.getString("actionDateTime");
        this.ip = rs.getString("ip");
        this.id = rs.getString("Universalid");
      }
      else
      {
        throw new Exception("error");
      }
    }
    catch (Exception ex) {
      throw ex;
    }
    finally
    {
      // The result set is closed before the statement; a close failure is printed and then
      // rethrown.
      try {
        if (rs != null) rs.close();
      } catch (Exception e) {
        e.printStackTrace();
        throw e;
      }
      try {
        if (pstmt != null) pstmt.close();
      } catch (Exception e) {
        e.printStackTrace();
        throw e;
      }
    }
  }

  /**
   * Binds the four fields in SET order and id last for the WHERE clause; an id that matches no row
   * updates nothing and raises no error.
   */
  public void saveToDb() throws Exception {
    PreparedStatement pstmt = null;
    try {
      String query = "UPDATE   T_ActionLog SET userName=?,actionName=?,actionDateTime=?,ip=? WHERE  Universalid=?";

      pstmt = this.conn.prepareStatement(query);

      pstmt.setString(1, this.userName);
      pstmt.setString(2, this.actionName);
      pstmt.setString(3, this.actionDateTime);
      pstmt.setString(4, this.ip);
      pstmt.setString(5, this.id);

      pstmt.executeUpdate();
    }
    catch (SQLException e)
    {
      throw e;
    } finally {
      try {
        pstmt.close();
      } catch (Exception e) {
        throw e;
      }
    }
  }

  /**
   * synchronized locks only this instance, so inserts through different ActionLog objects can
   * still run at the same time.
   */
  public synchronized void insertIntoDb()
  throws Exception
  {
    PreparedStatement pstmt = null;
    try
    {
      // Each call takes a new id and keeps it in this.id, so a later saveToDb or loadFromDb on
      // this object targets the row just inserted.
      this.id = BpmIDGenerator.getID();

      String query = "INSERT INTO  T_ActionLog(Universalid,userName,actionName,actionDateTime,ip) values(?,?,?,?,?)";

      pstmt = this.conn.prepareStatement(query);

      pstmt.setString(1, this.id);
      pstmt.setString(2, this.userName);
      pstmt.setString(3, this.actionName);

      // The stored time is the server clock at insert, with millisecond precision, not the
      // actionDateTime field.
      Date ud = new Date();
      Timestamp timestamp = new Timestamp(ud.getTime());
      pstmt.setTimestamp(4, timestamp);
      pstmt.setString(5, this.ip);

      pstmt.executeUpdate();
    } catch (SQLException ex) {
      throw ex;
    }
    finally {
      // Errors from close are swallowed, so the caller sees only the insert's own result or
      // SQLException.
      try { pstmt.close(); } catch (Exception e) {
      }
    }
  }
}

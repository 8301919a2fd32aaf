/*
 * Maps one T_InforPubDict entry to and from the database: a pid, a wordName with its wordValue,
 * and notes, keyed by Universalid. setConn supplies the Connection used for prepared statements
 * and the Statement that insertIntoDb uses for its max-id query. loadFromDb reads by id, saveToDb
 * updates by id, and insertIntoDb assigns the next id and inserts. All three let SQL failures
 * propagate to the caller.
 */
package com.telnovio.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class InforPubDict {
    private String LOAD_MAX = "SELECT max(Universalid) FROM T_InforPubDict";
    private String LOAD_DATA_BY_ID =
        "SELECT * FROM T_InforPubDict WHERE Universalid=?";
    private String INSERT_DATA = "INSERT INTO  T_InforPubDict(Universalid,pid,wordName,wordValue,notes) values(?,?,?,?,?)";

    private String SAVE_DATA =
        "UPDATE   T_InforPubDict SET pid=?,wordName=?,wordValue=?,notes=? WHERE  Universalid=?";
    private String pid;

public String getWordName() {
    return this.wordName;
  }

public void setWordName(String value) {
    this.wordName = value;
  }

  private String wordName;
  private String wordValue;
  private String notes;
  /**
   * Boxed, so it must be set before loadFromDb or saveToDb. setInt unboxes it, and a null id
   * throws a NullPointerException before any query runs.
   */
  private Integer id;
  public Integer getId() {
    return this.id;
  }

public void setId(Integer value) {
    this.id = value;
  }

public String getPid() {
    return this.pid;
  }

public void setPid(String pid) {
    this.pid = pid;
  }

  public String getWordValue() {
    return this.wordValue;
  }

public void setWordValue(String value) {
    this.wordValue = value;
  }

public String getNotes() {
    return this.notes;
  }

public void setNotes(String value) {
    this.notes = value;
  }

  Connection con = null;
  Statement stmt = null;

  public void setConn(Connection con, Statement smt) {
    this.con = con;
    this.stmt = smt;
  }

  public void loadFromDb() throws Exception {
    PreparedStatement pstmt = null;

    try {

      String query = LOAD_DATA_BY_ID;

      pstmt = con.prepareStatement(query);

      pstmt.setInt(1, id);

      ResultSet rs = pstmt.executeQuery();

      if (rs.next()) {
        this.pid = rs.getString("pid");
        this.wordName = rs.getString("wordName");
        this.wordValue =rs.getString("wordValue");
        this.notes = rs.getString("notes");
        this.id = rs.getInt("Universalid");
      } else {
        // A missing row is treated as an error rather than a silent no-op, so callers get an
        // exception instead of stale fields.
        throw new Exception("No find!");
      }
    }
    catch (SQLException e) {
      throw e;
    }
    finally {
      try {
        pstmt.close();
      }
      catch (Exception e) {
        throw e;
      }
    }
  }

  public void saveToDb() throws Exception {
    PreparedStatement pstmt = null;

    try {


      pstmt = con.prepareStatement(SAVE_DATA);

      pstmt.setString(1, this.pid);
      pstmt.setString(2, this.wordName);
      pstmt.setString(3, this.wordValue);
      pstmt.setString(4, this.notes);
      pstmt.setInt(5, this.id);

      pstmt.executeUpdate();
    }
    catch (SQLException e) {
      throw e;
    }
    finally {
      try {
        pstmt.close();
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public void insertIntoDb() throws Exception {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try {

      // The next id is the table's maximum plus one; for example, max 41 gives 42. An empty table
      // yields NULL, which getInt reads as 0, so the first entry gets 1. The id is stored on the
      // object before the insert runs, so it stays changed even if the insert fails.
      rs = stmt.executeQuery(LOAD_MAX);
      if (rs.next()) {
        this.id = rs.getInt(1) + 1;
      }
      rs.close();

      pstmt = con.prepareStatement(INSERT_DATA);
      pstmt.setInt(1, this.id);
      pstmt.setString(2, this.pid);
      pstmt.setString(3, this.wordName);
      pstmt.setString(4, this.wordValue);
      pstmt.setString(5, this.notes);
      pstmt.executeUpdate();
    }
    catch (SQLException e) {
      throw e;
    }
    finally {
      try {
        pstmt.close();
      }
      catch (Exception e) {
        throw e;
      }

    }
  }


}

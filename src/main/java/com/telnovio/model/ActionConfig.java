/*
 * Maps one row of T_ActionConfig, keyed by the integer UNIVERSALID, to fields and moves it to and
 * from the database over JDBC. The caller must hand in a Connection and a Statement through
 * setConn before any database method runs. loadFromDb reads the row named by id, saveToDb writes
 * the fields back to that row, and insertIntoDb picks the next id itself and adds a new row. The
 * class opens and closes no connection; it closes only the PreparedStatements it creates.
 */
package com.telnovio.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class ActionConfig {
    private static final String LOAD_MAX = "SELECT max(UNIVERSALID) FROM T_ActionConfig";
    private static final String LOAD_DATA_BY_ID = "SELECT * FROM T_ActionConfig WHERE UNIVERSALID=?";
    private static final String INSERT_DATA = "INSERT INTO  T_ActionConfig(UNIVERSALID,actionTitle,actionType,appType,actionName,actionClass,tableName) values(?,?,?,?,?,?,?)";
    private static final String SAVE_DATA = "UPDATE   T_ActionConfig SET actionTitle=?,actionType=?,appType=?,actionName=?,actionClass=?,tableName=? WHERE  UNIVERSALID=?";
    private String actionTitle;
    private String actionType;
    private String appType;
    private String actionName;
    private String actionClass;
    private String tableName;
    /**
     * Holds the UNIVERSALID value. loadFromDb and saveToDb use it to pick the row, and
     * insertIntoDb overwrites it with the id it assigns.
     */
    private int id;
    /**
     * Supplied by the caller through setConn and never closed here. conn prepares every
     * parameterised statement, while stmt runs only the max-id query in insertIntoDb.
     */
    private Connection conn;
    private Statement stmt;
    public String getActionTitle() {
        return this.actionTitle;
    }
    public void setActionTitle(String actionTitle) {
        this.actionTitle = actionTitle;
    }
    public String getActionType() {
        return this.actionType;
    }
    public void setActionType(String actionType) {
        this.actionType = actionType;
    }
    public String getAppType() {
        return this.appType;
    }
    public void setAppType(String appType) {
        this.appType = appType;
    }
    public String getActionName() {
        return this.actionName;
    }
    public void setActionName(String actionName) {
        this.actionName = actionName;
    }
    public String getActionClass() {
        return this.actionClass;
    }
    public void setActionClass(String actionClass) {
        this.actionClass = actionClass;
    }
    public String getTableName() {
        return this.tableName;
    }
    public void setTableName(String tableName) {
        this.tableName = tableName;
    }
    public int getId() {
        return this.id;
    }
    public void setId(int id) {
        this.id = id;
    }
    /**
     * Must run before loadFromDb, saveToDb or insertIntoDb, because they use these fields with no
     * null check and throw NullPointerException if they are unset.
     */
    public void setConn(Connection conn, Statement stmt) {
        this.conn = conn;
        this.stmt = stmt;
    }
    /**
     * Fills the fields from the first row whose UNIVERSALID equals id. If no row matches, it
     * throws an Exception with the message "error" and leaves the fields unchanged.
     */
    public void loadFromDb() throws Exception {
        PreparedStatement pstmt = null;
        try {
            String query = "SELECT * FROM T_ActionConfig WHERE UNIVERSALID=?";
            pstmt = this.conn.prepareStatement(query);
            pstmt.setInt(1, this.id);
            ResultSet rs = pstmt.executeQuery();
            if (rs.next()) {
                this.actionTitle = rs.getString("actionTitle");
                this.actionType = rs.getString("actionType");
                // Only actionType and appType are turned from SQL NULL into "". actionTitle,
                // actionName, actionClass and tableName may stay null.
                if (this.actionType == null) {
                    this.actionType = "";
                }
                this.appType = rs.getString("appType");
                if (this.appType == null) {
                    this.appType = "";
                }
                this.actionName = rs.getString("actionName");
                this.actionClass = rs.getString("actionClass");
                this.tableName = rs.getString("tableName");
            } else {
                throw new Exception("error");
            }
        } catch (Exception ex) {
            throw ex;
        } finally {
            try {
                // Under JDBC rules, closing the statement also closes its ResultSet, so rs gets no
                // close call of its own.
                pstmt.close();
            } catch (Exception e2) {
                e2.printStackTrace();
                throw e2;
            }
        }
    }
    /**
     * Overwrites every column of the row whose UNIVERSALID equals id. The update count is ignored,
     * so an id with no row changes nothing and raises no error.
     */
    public void saveToDb() throws Exception {
        PreparedStatement pstmt = null;
        try {
            pstmt = this.conn.prepareStatement("UPDATE   T_ActionConfig SET actionTitle=?,actionType=?,appType=?,actionName=?,actionClass=?,tableName=? WHERE  UNIVERSALID=?");
            pstmt.setString(1, this.actionTitle);
            pstmt.setString(2, this.actionType);
            pstmt.setString(3, this.appType);
            pstmt.setString(4, this.actionName);
            pstmt.setString(5, this.actionClass);
            pstmt.setString(6, this.tableName);
            pstmt.setInt(7, this.id);
            pstmt.executeUpdate();
        } catch (SQLException e) {
            throw e;
        } finally {
            try {
                pstmt.close();
            } catch (Exception e2) {
                e2.printStackTrace();
                throw e2;
            }
        }
    }
    /**
     * Sets id to the current maximum UNIVERSALID plus one, ignoring any id set before, and inserts
     * all fields under it. For example, if the highest existing id is 41, the new row gets 42.
     */
    public void insertIntoDb() throws Exception {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            rs = this.stmt.executeQuery("SELECT max(UNIVERSALID) FROM T_ActionConfig");
            if (rs.next()) {
                // On an empty table max returns SQL NULL, which getInt reads as 0, so the first
                // row gets id 1.
                this.id = rs.getInt(1) + 1;
            }
            // Closes the max result set before the insert is prepared; stmt itself stays open for
            // the caller.
            rs.close();
            pstmt = this.conn.prepareStatement("INSERT INTO  T_ActionConfig(UNIVERSALID,actionTitle,actionType,appType,actionName,actionClass,tableName) values(?,?,?,?,?,?,?)");
            pstmt.setInt(1, this.id);
            pstmt.setString(2, this.actionTitle);
            pstmt.setString(3, this.actionType);
            pstmt.setString(4, this.appType);
            pstmt.setString(5, this.actionName);
            pstmt.setString(6, this.actionClass);
            pstmt.setString(7, this.tableName);
            pstmt.executeUpdate();
        } catch (SQLException e) {
            throw e;
        } finally {
            try {
                pstmt.close();
            } catch (Exception e2) {
                e2.printStackTrace();
                throw e2;
            }
        }
    }
}

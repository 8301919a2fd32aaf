/*
 * Maps one row of T_AppContextBase (application name, path, version and group id) to fields and
 * moves it to and from the database over JDBC. The string key Universalid comes from
 * BpmIDGenerator on insert rather than from the table. setConn must supply the connection first. A
 * row can then be found by id through loadFromDb or by path through loadByAppPath, and both report
 * a miss by returning false. saveToDb writes the fields back under whichever id the last lookup or
 * insert set.
 */
package com.telnovio.model;

import com.telnovio.workflow.impl.BpmIDGenerator;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class AppContextBase {
    private static final String LOAD_MAX = "SELECT max(Universalid) FROM T_AppContextBase";
    private static final String LOAD_DATA_BY_ID = "SELECT * FROM T_AppContextBase WHERE Universalid=?";
    private static final String LOAD_DATA_BY_APPPATH = "SELECT * FROM T_AppContextBase WHERE appPath=?";
    private static final String INSERT_DATA = "INSERT INTO  T_AppContextBase(Universalid,appName,appPath,appVersion,groupid) values(?,?,?,?,?)";
    private static final String SAVE_DATA = "UPDATE   T_AppContextBase SET appName=?,appPath=?,appVersion=?,groupid=? WHERE  Universalid=?";
    private String appName;
    private String appPath;
    private String appVersion;
    private String groupid;
    /**
     * Holds the string Universalid. A successful lookup replaces it with the value read from the
     * row, and insertIntoDb replaces it with a freshly generated one.
     */
    private String id;
    private Connection conn;
    private Statement stmt;
    public String getAppName() {
        return this.appName;
    }
    public void setAppName(String appName) {
        this.appName = appName;
    }
    public String getAppPath() {
        return this.appPath;
    }
    public void setAppPath(String appPath) {
        this.appPath = appPath;
    }
    public String getAppVersion() {
        return this.appVersion;
    }
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
    public String getGroupid() {
        return this.groupid;
    }
    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }
    public String getId() {
        return this.id;
    }
    public void setId(String id) {
        this.id = id;
    }
    /**
     * Must be called before any database method, since each one prepares its statement on conn
     * with no null check.
     */
    public void setConn(Connection conn, Statement stmt) {
        this.conn = conn;
        this.stmt = stmt;
    }
    /**
     * Copies the columns of the row whose Universalid equals id into the fields. If there is no
     * such row, it returns false and leaves the fields untouched.
     */
    public boolean loadFromDb() throws Exception {
        PreparedStatement pstmt = null;
        try {
            String query = "SELECT * FROM T_AppContextBase WHERE Universalid=?";
            pstmt = this.conn.prepareStatement(query);
            pstmt.setString(1, this.id);
            ResultSet rs = pstmt.executeQuery();
            if (rs.next()) {
                this.appName = rs.getString("appName");
                this.appPath = rs.getString("appPath");
                this.appVersion = rs.getString("appVersion");
                this.groupid = rs.getString("groupid");
                // Only groupid is normalised from SQL NULL to "". appName, appPath and appVersion
                // can still be null after loading.
                if (this.groupid == null) {
                    this.groupid = "";
                }
                this.id = rs.getString("Universalid");
                return true;
            }
            return false;
        } catch (Exception ex) {
            throw ex;
        } finally {
            try {
                // Closing the statement also closes the ResultSet opened from it.
                pstmt.close();
            } catch (Exception e2) {
                e2.printStackTrace();
                throw e2;
            }
        }
    }
    /**
     * Finds an application by its path instead of its id, and on a hit it sets id as well, so a
     * later saveToDb updates that same row. If several rows share the path, only the first one the
     * database returns is loaded.
     */
    public boolean loadByAppPath(String appPath) throws Exception {
        PreparedStatement pstmt = null;
        try {
            String query = "SELECT * FROM T_AppContextBase WHERE appPath=?";
            pstmt = this.conn.prepareStatement(query);
            pstmt.setString(1, appPath);
            ResultSet rs = pstmt.executeQuery();
            if (rs.next()) {
                this.appName = rs.getString("appName");
                this.appPath = rs.getString("appPath");
                this.appVersion = rs.getString("appVersion");
                this.groupid = rs.getString("groupid");
                if (this.groupid == null) {
                    this.groupid = "";
                }
                this.id = rs.getString("Universalid");
                return true;
            }
            return false;
        } catch (Exception ex) {
            throw ex;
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
     * Writes all four columns to the row whose Universalid equals id. The update count is not
     * checked, so an unknown id changes nothing and raises no error.
     */
    public void saveToDb() throws Exception {
        PreparedStatement pstmt = null;
        try {
            pstmt = this.conn.prepareStatement("UPDATE   T_AppContextBase SET appName=?,appPath=?,appVersion=?,groupid=? WHERE  Universalid=?");
            pstmt.setString(1, this.appName);
            pstmt.setString(2, this.appPath);
            pstmt.setString(3, this.appVersion);
            pstmt.setString(4, this.groupid);
            pstmt.setString(5, this.id);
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
     * Sets id from BpmIDGenerator.getID before inserting, so the caller can read the new key with
     * getId afterwards. id is replaced even if the insert then fails.
     */
    public void insertIntoDb() throws Exception {
        PreparedStatement pstmt = null;
        try {
            this.id = BpmIDGenerator.getID();
            pstmt = this.conn.prepareStatement("INSERT INTO  T_AppContextBase(Universalid,appName,appPath,appVersion,groupid) values(?,?,?,?,?)");
            pstmt.setString(1, this.id);
            pstmt.setString(2, this.appName);
            pstmt.setString(3, this.appPath);
            pstmt.setString(4, this.appVersion);
            pstmt.setString(5, this.groupid);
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

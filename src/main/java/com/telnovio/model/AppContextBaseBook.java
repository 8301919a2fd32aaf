/*
 * Maps one row of T_AppContextBaseBook, which pairs an appid with a bookid under its own string
 * Universalid, and reads, updates or inserts that row over JDBC. Call setConn first. loadFromDb
 * finds the row by id and returns false on a miss, saveToDb writes both ids back under id, and
 * insertIntoDb takes a new id from BpmIDGenerator.
 */
package com.telnovio.model;

import com.telnovio.workflow.impl.BpmIDGenerator;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class AppContextBaseBook {
    private static final String LOAD_MAX = "SELECT max(Universalid) FROM T_AppContextBaseBook";
    private static final String LOAD_DATA_BY_ID = "SELECT * FROM T_AppContextBaseBook WHERE Universalid=?";
    private static final String INSERT_DATA = "INSERT INTO  T_AppContextBaseBook(Universalid,appid,bookid) values(?,?,?)";
    private static final String SAVE_DATA = "UPDATE   T_AppContextBaseBook SET appid=?,bookid=? WHERE  Universalid=?";
    private String appid;
    private String bookid;
    private String id;
    private Connection conn;
    private Statement stmt;
    public String getAppid() {
        return this.appid;
    }
    public void setAppid(String appid) {
        this.appid = appid;
    }
    public String getBookid() {
        return this.bookid;
    }
    public void setBookid(String bookid) {
        this.bookid = bookid;
    }
    public String getId() {
        return this.id;
    }
    public void setId(String id) {
        this.id = id;
    }
    /**
     * Must run before any database method, since each one prepares its statement on conn with no
     * null check.
     */
    public void setConn(Connection conn, Statement stmt) {
        this.conn = conn;
        this.stmt = stmt;
    }
    /**
     * Copies appid and bookid from the row whose Universalid equals id. Unlike AppContextBase,
     * null columns stay null rather than becoming "". On a miss the fields are left untouched.
     */
    public boolean loadFromDb() throws Exception {
        PreparedStatement pstmt = null;
        try {
            String query = "SELECT * FROM T_AppContextBaseBook WHERE Universalid=?";
            pstmt = this.conn.prepareStatement(query);
            pstmt.setString(1, this.id);
            ResultSet rs = pstmt.executeQuery();
            if (rs.next()) {
                this.appid = rs.getString("appid");
                this.bookid = rs.getString("bookid");
                this.id = rs.getString("Universalid");
                return true;
            }
            return false;
        } catch (Exception ex) {
            throw ex;
        } finally {
            try {
                // Closing the statement also closes the ResultSet it produced.
                pstmt.close();
            } catch (Exception e2) {
                e2.printStackTrace();
                throw e2;
            }
        }
    }
    /**
     * Updates only the row matching id. Because the update count is ignored, an unmatched id
     * changes nothing and raises no error.
     */
    public void saveToDb() throws Exception {
        PreparedStatement pstmt = null;
        try {
            pstmt = this.conn.prepareStatement("UPDATE   T_AppContextBaseBook SET appid=?,bookid=? WHERE  Universalid=?");
            pstmt.setString(1, this.appid);
            pstmt.setString(2, this.bookid);
            pstmt.setString(3, this.id);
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
     * Generates the key before preparing the insert, so id holds the new value whether or not the
     * insert succeeds. After a successful insert, saveToDb on this object updates the new row.
     */
    public void insertIntoDb() throws Exception {
        PreparedStatement pstmt = null;
        try {
            this.id = BpmIDGenerator.getID();
            pstmt = this.conn.prepareStatement("INSERT INTO  T_AppContextBaseBook(Universalid,appid,bookid) values(?,?,?)");
            pstmt.setString(1, this.id);
            pstmt.setString(2, this.appid);
            pstmt.setString(3, this.bookid);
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

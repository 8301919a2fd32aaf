/*
 * Persists one T_MENU entry, keyed by UniversalID: a menu item with a parent pid, name, URL,
 * linked view app name, parameter, image, position, role, PinDao value and layer count. After
 * setConn provides a Connection and a Statement, the object is filled either through its setters
 * or by one of three loaders: by id, by view app name or by menu name. It is written back with
 * insertIntoDb or saveToDb. Prepared statements run on the Connection, while returnMax and
 * insertIntoDb run their max-id query on the Statement. Each loader copies the matching row into
 * the fields, so the same object serves as both the lookup key and the result.
 */
package com.telnovio.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class Menu {
    private static final String LOAD_MAX =
        "SELECT max(UniversalID) FROM T_MENU";
    private static final String LOAD_MENU_BY_ID =
        "SELECT * FROM T_MENU WHERE UniversalID=?";
    private static final String LOAD_MENU_BY_NAME =
        "SELECT * FROM T_MENU WHERE sName=?";
private static final String LOAD_MENU_BY_VIEWNAME =
        "SELECT * FROM T_MENU WHERE sViewAppName=?";
    private static final String INSERT_MENU =
        "INSERT INTO T_MENU(UniversalID,pid,sName,sURL,sViewAppName,sParameter,sImage,Pos,Role,PinDao,Layers)    VALUES(?,?,?,?,?,?,?,?,?,?,?)";
    private static final String SAVE_MENU =
        "UPDATE T_MENU SET pid=?,sName=?,sURL=?,sViewAppName=?,sParameter=?,sImage=?,Pos=?,Role=?,PinDao=?,Layers=? WHERE UniversalID=?";
    private static final String DELETE_PERMISSIONS =
        "DELETE FROM T_MENU WHERE UniversalID=?";

    /**
     * Used as the lookup key by loadFromDb and as the WHERE key by saveToDb, and overwritten by
     * insertIntoDb.
     */
    private int id;

      /**
       * Held as a string; insertIntoDb replaces an empty value with the row's own id.
       */
      private String pid;
      private String menuName;
      private String menuURL;
      private String viewAppName;
      private String parameter;
      private String image;
      private int pos;
      private String role;
      private int layers;

    public String getParameter()
    {
        return parameter;
    }
    public void setParameter(String parameter)
    {
        this.parameter = parameter;
    }

    private String pinDao;

    private Connection conn;
    private Statement stmt;

    public void setConn(Connection conn, Statement stmt) {
        this.conn = conn;
        this.stmt = stmt;
    }

    /**
     * Returns the id the next insert would get, which is max(UniversalID) plus one, without
     * writing anything or changing id. On an empty table max is NULL, which getInt reads as 0, so
     * the result is 1. insertIntoDb computes its id again on its own and does not use this value.
     */
    public int returnMax()
            throws SQLException {
        ResultSet rs = null;
        int max = 0;
        rs = this.stmt.executeQuery("SELECT max(UniversalID) FROM T_MENU");
        if (rs.next())
            max = rs.getInt(1) + 1;
        rs.close();
        return max;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int value) {
        this.id = value;
    }

    public String getPid() {
        return this.pid;
    }

    public void setPid(String value) {
        this.pid = value;
    }

    public String getMenuName() {
        return this.menuName;
    }

    public void setMenuName(String value) {
        this.menuName = value;
    }

    public String getMenuURL() {
        return this.menuURL;
    }

    public void setMenuURL(String value) {
        this.menuURL = value;
    }

    public String getViewAppName() {
        return this.viewAppName;
    }

    public void setViewAppName(String value) {
        this.viewAppName = value;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String value) {
        this.image = value;
    }

    public String getRole() {
        return this.role;
    }

    public void setRole(String value) {
        this.role = value;
    }

    public int getPos() {
        return this.pos;
    }

    public void setPos(int value) {
        this.pos = value;
    }

    public int getLayers() {
        return this.layers;
    }

    public void setLayers(int value) {
        this.layers = value;
    }

    public String getPinDao() {
        return this.pinDao;
    }

    public void setPinDao(String value) {
        this.pinDao = value;
    }

    /**
     * Requires id to be set first, then fills every field, including layers, from the row with
     * that UniversalID. A missing row and a SQLException both surface as the same Exception
     * message, so the SQL cause is not passed on.
     */
    public void loadFromDb() throws Exception {
        PreparedStatement pstmt = null;
        ResultSet rs = null;



        try {

            String query = "SELECT * FROM T_MENU WHERE UniversalID=?";
            pstmt = conn.prepareStatement(query);
            pstmt.setInt(1, this.id);

            rs = pstmt.executeQuery();

            if (rs.next()) {
                // Reassigning id from the row leaves it unchanged, since the row was selected by
                // that same value.
                this.id = rs.getInt("UniversalID");
                this.pid = rs.getString("pid");
                this.menuName = rs.getString("sName");
                this.menuURL = rs.getString("sURL");
                this.viewAppName = rs.getString("sViewAppName");
                this.parameter=rs.getString("sParameter");
                this.image = rs.getString("sImage");
                this.pos = rs.getInt("Pos");
                this.role = rs.getString("Role");
                this.pinDao = rs.getString("PinDao");
                this.layers = rs.getInt("Layers");

            } else {
                throw new Exception("Failed to read menu");
            }
        }
        catch (SQLException sqle) {
            throw new Exception("Failed to read menu");
        }
        finally {
            // The result set and the statement are each null-checked before closing, so a failure
            // in prepareStatement or executeQuery still reaches these steps without a
            // NullPointerException.
            try {
                if (rs != null) {
                    rs.close();
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
        }
    }
     /**
      * Looks up by viewAppName; when several rows share it, the first row the database returns
      * wins. Unlike loadFromDb, it does not read Layers, so layers keeps its previous value. A
      * missing row throws.
      */
     public void loadByViewName() throws Exception {
            PreparedStatement pstmt = null;

            try {

                String query = LOAD_MENU_BY_VIEWNAME;

                pstmt = conn.prepareStatement(query);
                pstmt.setString(1, this.viewAppName);

                ResultSet rs = pstmt.executeQuery();

                if (rs.next()) {
                      this.id = rs.getInt("UniversalID");
                      this.pid = rs.getString("pid");
                      this.menuName = rs.getString("sName");
                      this.menuURL = rs.getString("sURL");
                      this.viewAppName = rs.getString("sViewAppName");
                      this.parameter=rs.getString("sParameter");
                      this.image = rs.getString("sImage");
                      this.pos = rs.getInt("Pos");
                      this.role = rs.getString("Role");
                      this.pinDao = rs.getString("PinDao");

                } else {
                    throw new Exception("Failed to read menu");
                }
            }
            catch (SQLException sqle) {
                throw sqle  ;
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
    /**
     * Copies the same columns as loadByViewName but is keyed by menuName. A missing row is not an
     * error here: the fields stay as they were and the method returns normally. Layers is not read
     * here either.
     */
    public void loadByName() throws Exception {
        PreparedStatement pstmt = null;

        try {

            String query = LOAD_MENU_BY_NAME;

            pstmt = conn.prepareStatement(query);
            pstmt.setString(1, this.menuName);

            ResultSet rs = pstmt.executeQuery();

            if (rs.next()) {
                this.id = rs.getInt("UniversalID");
                this.pid = rs.getString("pid");
                this.menuName = rs.getString("sName");
                this.menuURL = rs.getString("sURL");
                this.viewAppName = rs.getString("sViewAppName");
                this.parameter=rs.getString("sParameter");
                this.image = rs.getString("sImage");
                this.pos = rs.getInt("Pos");
                this.role = rs.getString("Role");
                this.pinDao = rs.getString("PinDao");

            }
        }
        catch (SQLException sqle) {
            throw sqle  ;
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

            // id becomes the current maximum plus one before the insert, overwriting any id the
            // caller set; for example, max 17 gives 18.
            rs = stmt.executeQuery(LOAD_MAX);
            if (rs.next())
                this.id = rs.getInt(1) + 1;
            rs.close();

            pstmt = conn.prepareStatement(INSERT_MENU);
            pstmt.setInt(1, this.id);
                       // pid must be non-null at this point. An empty pid is replaced by the new
                       // id as text, so with id 18 the stored pid is "18".
                       if (this.pid.equals ("")){
                pstmt.setString(2, new Integer(this.id).toString ());
            }
            else pstmt.setString (2 ,pid);
            pstmt.setString(3, this.menuName);
            pstmt.setString(4, this.menuURL);
            pstmt.setString(5, this.viewAppName);
            pstmt.setString(6, this.parameter);
            pstmt.setString(7, this.image);
            // Pos and Layers bind as ints, so values never set are stored as 0 rather than NULL.
            pstmt.setInt(8, this.pos);
            pstmt.setString(9, this.role);
            pstmt.setString(10, this.pinDao);
            pstmt.setInt(11, this.layers);

            pstmt.executeUpdate();
        }
        catch (SQLException sqle) {
            throw sqle  ;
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

    /**
     * Rewrites every column of the row whose UniversalID equals id. The update count is not
     * checked, so a missing row goes unnoticed.
     */
    public void saveToDb() throws Exception {
        PreparedStatement pstmt = null;

        try {
            pstmt = conn.prepareStatement(SAVE_MENU);

            // pid is written as given; unlike insertIntoDb, this method does not replace an empty
            // pid.
            pstmt.setString(1, this.pid);
            pstmt.setString(2, this.menuName);
            pstmt.setString(3, this.menuURL);
            pstmt.setString(4, this.viewAppName);
            pstmt.setString(5, this.parameter);
            pstmt.setString(6, this.image);
            pstmt.setInt(7, this.pos);
            pstmt.setString(8, this.role);
            pstmt.setString(9, this.pinDao);
            pstmt.setInt(10, this.layers);

            // UniversalID binds last because it belongs to the WHERE clause. Indexes 1-10 follow
            // the SET list order in SAVE_MENU.
            pstmt.setInt(11, this.id);
            pstmt.executeUpdate();
        }
        catch (SQLException sqle) {
           sqle.printStackTrace();
            throw sqle  ;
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


}

/*
 * Maps one T_GroupXUser row to and from the database: a groupID and a userName, keyed by a numeric
 * Universalid. The caller supplies a Connection and a Statement through setConn and fills the
 * fields with the setters, then calls a persistence method. insertIntoDb picks the next id itself,
 * loadFromDb1 refills the fields by id, saveToDb1 rewrites the row by id, and delFromDb removes
 * rows by groupID. The boolean methods report SQL failures as false instead of throwing.
 */
package com.telnovio.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class GroupXUser {
	   private static final String LOAD_MAX = "SELECT max(Universalid) FROM T_GroupXUser";
	   private static final String LOAD_DATA_BY_ID = "SELECT * FROM T_GroupXUser WHERE Universalid=?";   
	   private static final String INSERT_DATA = "INSERT INTO  T_GroupXUser(Universalid,groupID,userName) values(?,?,?)";   
	   private static final String SAVE_DATA = "UPDATE   T_GroupXUser SET groupID=?,userName=? WHERE  Universalid=?"; 
	   private static final String DELETE_DATA = "DELETE FROM T_GroupXUser WHERE groupID=?"; 
	   private int groupID;
/**
 * Must be called before any database method, because the prepared statements are created on con
 * and insertIntoDb runs its max-id query on stmt.
 */
public void setConn(Connection con, Statement stmt) {
		   this.conn=con;
    	   this.stmt=stmt;
    	}

public int getGroupID() {
    return this.groupID;
  }

public void setGroupID(int value) {
    this.groupID = value;
  }

  private String userName;

public String getUserName() {
    return this.userName;
  }

public void setUserName(String value) {
    this.userName = value;
  }

  private int id;

public int getId() {
    return this.id;
  }

public void setId(int value) {
    this.id = value;
  }

private Connection conn;
private Statement stmt;

/**
 * Deletes every row that shares this groupID, not only the row for id, so all users of the group
 * are removed at once. A SQLException becomes a plain Exception, and its cause is not passed on.
 */
public void delFromDb()
    throws Exception {
    PreparedStatement pstmt = null;
    try {
      String query = "DELETE FROM T_GroupXUser WHERE groupID=?";


      pstmt = conn.prepareStatement(query);

      pstmt.setInt(1, this.groupID);

      pstmt.execute();
    }
    catch (SQLException sqle) {
      throw new Exception("hi,error!");
    }
    finally {
      try
     {
        pstmt.close();
      } catch (Exception e) {
         throw e;
      }
    }
  }

/**
 * Returns true and overwrites all three fields when a row with this id exists. It returns false
 * both when no row matches and when the query fails, so callers cannot tell those two cases apart.
 */
public boolean loadFromDb1()
    throws Exception {
 PreparedStatement pstmt = null;
 ResultSet rs = null;
 try {

	 String query = "SELECT * FROM T_GroupXUser WHERE Universalid=?";

      pstmt = conn.prepareStatement(query);

      pstmt.setInt(1,this.id);
      rs = pstmt.executeQuery();
      if (rs.next()) {
     this.groupID=rs.getInt("groupID");
     this.userName=rs.getString("userName");
     this.id=rs.getInt("Universalid");
     return true;
      }

 } catch (SQLException sqle) {
     return false;
 }
 finally

{
      try
     {
        if (rs != null) rs.close();
       } catch (Exception e) {
            throw e;
      }
      try
      {
        if (pstmt != null) pstmt.close();
       } catch (Exception e) {
            throw e;
     }

}
 return false;
}

public boolean saveToDb1()
    throws Exception {
 PreparedStatement pstmt = null;
 try {

   pstmt = conn.prepareStatement(SAVE_DATA);

   pstmt.setInt(1,this.groupID );
   pstmt.setString(2,this.userName);
   pstmt.setInt(3,this.id);

   // The update count is ignored, so the method reports true even when no row has this id.
   pstmt.executeUpdate();
}
catch (SQLException sqle) {
    return false;
}
finally {
      try {
        pstmt.close();
     } catch (Exception e) {
        e.printStackTrace();
      }
     }

return true;
 }

public boolean insertIntoDb()
 throws Exception {
 PreparedStatement pstmt = null;
 ResultSet rs = null;
     try {

     // The new id is the current maximum plus one. On an empty table max returns SQL NULL, which
     // getInt reads as 0, so the first row gets id 1.
     rs = stmt.executeQuery(LOAD_MAX);
     if (rs.next())
     this.id=rs.getInt(1)+1;
      rs.close();

  pstmt = conn.prepareStatement(INSERT_DATA);
  pstmt.setInt(1,this.id);
  pstmt.setInt(2,this.groupID );
  pstmt.setString(3,this.userName);
  pstmt.executeUpdate();
}
catch (SQLException sqle) {
    return false;
  }
       finally {
   try {
         pstmt.close();
      } catch (Exception e) {
         e.printStackTrace();
       }
       }
return true;
 }

}

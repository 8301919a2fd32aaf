/*
 * Reads and writes rows of T_Group, with the fields mirroring one row: name, parent (the pid
 * column, held as ancestorID), description and position. The fields also serve as query
 * parameters. The constructor calls the inherited init, which prepares conn and stmt. loadFromDb
 * and loadFromByName fill the fields by id or by name, and saveToDb updates the row keyed by id.
 * insertIntoDb numbers a new row as max plus one. Each of these reports an SQL failure by
 * returning false rather than throwing.
 */
package com.telnovio.model;

import com.telnovio.jdbc.JdbcDaoSupport;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class Group extends JdbcDaoSupport {
    private static final String LOAD_MAX = "SELECT max(Universalid) FROM T_Group" ;
    private static final String  LOAD_DATA_BY_ID = "SELECT * FROM T_Group WHERE Universalid=?" ;
    private static final String  LOAD_DATA_BY_NAME = "SELECT * FROM T_Group WHERE groupName=?" ;
    private static final String INSERT_DATA = "INSERT INTO  T_Group(Universalid,groupName,pid,description,pos) values(?,?,?,?,?)";
    private static final String  SAVE_DATA = "UPDATE   T_Group SET groupName=?,pid=?,description=?,pos=? WHERE  Universalid=?";
    private String groupName;
    private String description;
    /**
     * Held as a String while id is an int, and bound to and read from the pid column as text.
     */
    private String ancestorID;
    private int id;
    private int pos;

    /**
     * init is inherited, and any SQLException it raises propagates out of the constructor.
     */
    public Group() throws SQLException{
        this.init();
    }

    public String getGroupName()
    {
        return groupName;
    }

    public void setGroupName( String groupName )
    {
        this.groupName=groupName;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription( String description )
    {
        this.description=description;
    }

    public int getId()
    {
        return id;
    }

    public void setId( int id )
    {
        this.id=id;
    }

    public int getPos()
    {
        return pos;
    }
    public void setPos( int pos )
    {
        this.pos=pos;
    }

    /**
     * Looks up the row for the current id. It returns true when a row is found. It returns false
     * both when no row matches and when SQL fails.
     */
    public boolean loadFromDb(  ) throws Exception {

        PreparedStatement pstmt=null;
        try {

            String query = LOAD_DATA_BY_ID;
            pstmt  = conn.prepareStatement(query);
            pstmt.setInt(1, id);
            ResultSet rs = pstmt.executeQuery();
            if (rs.next()) {
                groupName = rs.getString( "groupName" );
                ancestorID = rs.getString( "pid" );
                description = rs.getString( "description" );
                id = rs.getInt( "Universalid" );
                pos = rs.getInt( "pos" );
                return true;
            }

        }catch( SQLException sqle ){
            return false;
        }finally{
            // If prepareStatement failed, pstmt is still null; the resulting exception is caught
            // and printed here.
            try{  pstmt.close(); }catch( Exception e){e.printStackTrace();}
        }
        return false;
    }
     /**
      * Works like loadFromDb but is keyed by groupName. With duplicate names the first row
      * returned wins, and its Universalid replaces the current id.
      */
     public boolean loadFromByName(  ) throws Exception {

        PreparedStatement pstmt=null;

        try {
            String query = LOAD_DATA_BY_NAME;
            pstmt  = conn.prepareStatement(query);
            pstmt.setString(1, groupName);
            ResultSet rs = pstmt.executeQuery();
            if (rs.next()) {
                ancestorID = rs.getString( "pid" );
                description = rs.getString( "description" );
                id = rs.getInt( "Universalid" );
                pos=rs.getInt("pos");
                return true;
            }

        }catch( SQLException sqle ){
            return false;
        }finally{
            try{  pstmt.close(); }catch( Exception e){e.printStackTrace();}
        }
        return false;
    }

    //更新操作
    public boolean saveToDb() throws Exception {

         // Writes all fields to the row with the current id. It returns false only on SQLException
         // and true otherwise, even when no row matched.
         PreparedStatement pstmt = null;
        try {
            pstmt = conn.prepareStatement( SAVE_DATA );

            pstmt.setString( 1, groupName );
            pstmt.setString( 2, ancestorID );
            pstmt.setString( 3, description );
            pstmt.setInt( 4, pos );
            pstmt.setInt( 5, id );

            pstmt.executeUpdate();
        }
           catch ( SQLException sqle ) {

                sqle.printStackTrace();
                return false;
        }
           finally{
               try{ pstmt.close();}catch(Exception e){e.printStackTrace();}
        }
        return true;

    }

    //添加操作
    public boolean insertIntoDb() throws Exception {
          // Sets id to max(Universalid)+1 and then inserts, so max 7 gives id 8. On an empty table
          // the maximum is NULL, read as 0, so the first group gets 1. The new id stays in the
          // field after success.
          PreparedStatement pstmt = null;
          ResultSet rs = null;

        try {

            rs = stmt.executeQuery( LOAD_MAX );
            if ( rs.next() )
                id = rs.getInt( 1 )+1;
            rs.close();

            pstmt = conn.prepareStatement( INSERT_DATA );
            pstmt.setInt( 1, id );
            pstmt.setString( 2, groupName );
            pstmt.setString( 3, ancestorID );
            pstmt.setString( 4, description );
            pstmt.setInt( 5, pos );
            pstmt.executeUpdate();
        }
           catch ( SQLException sqle ) {
                sqle.printStackTrace();
                return false;
        }
           finally{
                // rs was already closed before the insert, and a second close is a no-op under
                // JDBC.
                try{  rs.close();}catch(Exception e){e.printStackTrace();throw e;}
                try{  pstmt.close();}catch(Exception e){e.printStackTrace();throw e;}
        }
        return true;
    }

    public String getAncestorID()
    {
        return ancestorID;
    }

    public void setAncestorID( String ancestorID )
    {
        this.ancestorID=ancestorID;
    }

}

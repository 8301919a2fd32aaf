/*
 * Reads and writes rows of T_form_item_dict, each holding an item id, a code and a value. The
 * instance's own fields act both as query parameters and as the place where results are stored.
 * The caller must first hand over a connection through setConn. After that, load fills the fields
 * by itemid and itemcode, loadById fills them by id, and saveToDb, del and insertIntoDb write from
 * the same fields. Ids are strings, and new rows take theirs from BpmIDGenerator.
 */
package com.telnovio.model;

import com.telnovio.workflow.impl.BpmIDGenerator;

public class FormItemDict
{
         public FormItemDict()
         {
         }
 private static final String LOAD_MAX = "SELECT max(Universalid) FROM T_form_item_dict";
 private static final String LOAD_DATA_BY_ID = "SELECT * FROM T_form_item_dict WHERE Universalid=?";
 /**
  * Looks up a row by the itemid and itemcode pair. load reads only the first row returned, so
  * duplicate pairs resolve to whichever comes first.
  */
 private static final String LOAD_DATA = "SELECT * FROM T_form_item_dict WHERE itemid=? and itemcode=?";
 private static final String INSERT_DATA = "INSERT INTO  T_form_item_dict(Universalid,itemid,itemcode,itemvalue) values(?,?,?,?)";
 /**
  * Only the code and the value change on update; itemid keeps the value it was inserted with.
  */
 private static final String SAVE_DATA = "UPDATE   T_form_item_dict SET itemcode=?,itemvalue=? WHERE  Universalid=?";
 private static final String DEL_DATA = "delete from T_form_item_dict  WHERE  Universalid=?";
 private String itemid;
 private String itemcode;
 private String itemvalue;
 private String id;
 /**
  * The connection and statement come from the caller through setConn, and no method here closes
  * them.
  */
 private java.sql.Connection conn;
 private java.sql.Statement stmt;

 public String getItemid()
         {
                 return itemid;
         }

         public void setItemid(String formid)
         {
                 this.itemid = formid;
         }
         public String getItemcode()
         {
                 return itemcode;
         }

         public void setItemcode(String itemcode)
         {
                 this.itemcode = itemcode;
         }
         public String getItemvalue()
         {
                 return itemvalue;
         }

         public void setItemvalue(String itemvalue)
         {
                 this.itemvalue = itemvalue;
         }
         public String getId()
         {
                 return id;
         }

         public void setId(String id)
         {
                 this.id = id;
         }

 /**
  * Must be called before any database method; otherwise conn is null and those methods fail with a
  * NullPointerException.
  */
 public void setConn(java.sql.Connection connection,java.sql.Statement statement)
 {
          conn=connection;
          stmt=statement;

 }

         /**
          * Reads the row whose Universalid equals id and overwrites all four fields from it. If no
          * row matches, it throws Exception("error").
          */
         public void loadById()
                 throws java.lang.Exception
         {
                java.sql.PreparedStatement pstmt=null;
                try {
                        String query = LOAD_DATA_BY_ID;
                        pstmt  = conn.prepareStatement(query);
                        pstmt.setString(1, id);
                        java.sql.ResultSet rs = pstmt.executeQuery();
                        if (rs.next()) {
                                 itemid = rs.getString("itemid");
                                 itemcode = rs.getString("itemcode");
                                 itemvalue = rs.getString("itemvalue");
                                 id = rs.getString("Universalid");
                               }else {
                                        throw new Exception("error");
                                      }
                             }catch(Exception ex){
                                throw ex;
                                    }finally{
                                         // Under JDBC, closing the statement also closes its
                                         // ResultSet, which is why rs is not closed on its own. A
                                         // failure while closing is printed and rethrown, and it
                                         // then takes the place of any exception from the try
                                         // block.
                                         try{  pstmt.close();}catch(Exception e){e.printStackTrace();throw e;}

                                         }
        }
              /**
               * Uses itemid and itemcode as already set. On a match it fills itemvalue and id and
               * rereads the two key fields from the row; with no match it throws.
               */
              public  void load() throws Exception
                        {

                        java.sql.PreparedStatement pstmt=null;
                        try {
                                String query = LOAD_DATA;
                                pstmt  = conn.prepareStatement(query);
                                pstmt.setString(1, itemid);
                                pstmt.setString(2, itemcode);
                                java.sql.ResultSet rs = pstmt.executeQuery();
                                if (rs.next()) {
                                         itemid = rs.getString("itemid");
                                         itemcode = rs.getString("itemcode");
                                         itemvalue = rs.getString("itemvalue");
                                         id = rs.getString("Universalid");

                                       }else {
                                                throw new Exception("error");
                                              }
                                     }catch(Exception ex){
                                        throw ex;
                                            }finally{
                                                 try{  pstmt.close();}catch(Exception e){e.printStackTrace();throw e;}

                                                 }
        }

         /**
          * Writes itemcode and itemvalue to the row whose Universalid is id, so id must have been
          * set or loaded first. The update count is not read, so zero matching rows does not raise
          * an error.
          */
         public void saveToDb()
                 throws Exception
         {
                java.sql.PreparedStatement pstmt = null;
                 try {
                    pstmt = conn.prepareStatement( SAVE_DATA );
                    pstmt.setString( 1, itemcode );
                    pstmt.setString( 2, itemvalue );
                    pstmt.setString( 3, id );
                    pstmt.executeUpdate();
                }
                   catch ( java.sql.SQLException e) {
                    throw e;
                   }
                   finally{
                         try{  pstmt.close();}catch(Exception e){e.printStackTrace();throw e;}
                         }
         }

         /**
          * Inserts a row under a new id from BpmIDGenerator.getID(). That id is not stored in the
          * id field, so saveToDb or del on this same instance afterwards needs a load first to
          * find the row.
          */
         public void insertIntoDb()
                 throws Exception
         {
         java.sql.PreparedStatement pstmt = null;
         try {
             pstmt = conn.prepareStatement( INSERT_DATA );
             pstmt.setString( 1, BpmIDGenerator.getID());
             pstmt.setString( 2, itemid);
             pstmt.setString( 3, itemcode);
             pstmt.setString( 4, itemvalue );
             pstmt.executeUpdate();             
         }
            catch ( java.sql.SQLException e) {
             throw e;
            }
            finally{
                  try{  pstmt.close();}catch(Exception e){e.printStackTrace();throw e;}
                  }
        }

         /**
          * Removes the row whose Universalid equals the current id; if none matches, nothing is
          * deleted and no error is raised.
          */
         public void del()
                 throws Exception
         {
                java.sql.PreparedStatement pstmt = null;
                 try {
                    pstmt = conn.prepareStatement( DEL_DATA );
                    pstmt.setString( 1, id );
                    pstmt.executeUpdate();
                }
                   catch ( java.sql.SQLException e) {
                    throw e;
                   }
                   finally{
                         try{  pstmt.close();}catch(Exception e){e.printStackTrace();throw e;}
                         }
         }
}

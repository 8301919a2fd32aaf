/*
 * Reads, inserts and updates rows of T_FORM_ITEM. It copies nineteen columns between a
 * FormItemBean and the table, using the conn and stmt inherited from JdbcDaoSupport. loadFromDb
 * builds a new bean from the row with a given UniversalID. add numbers the new row as one more
 * than the current maximum and inserts it, and modify writes every column back, keyed by the
 * bean's id. The class holds no state of its own, so the inherited conn (and stmt, for add) must
 * be ready before any call.
 */
package com.telnovio.model;

import com.telnovio.jdbc.JdbcDaoSupport;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class FormItem extends JdbcDaoSupport
{
         public FormItem(){}
         /**
          * Finds the highest UniversalID so that add can number the next row.
          */
         private static final String LOAD_MAX = "SELECT max(UniversalID) FROM T_FORM_ITEM" ;
         private static final String  LOAD_BY_ID         = "SELECT * FROM T_FORM_ITEM WHERE UniversalID=?" ;
         /**
          * The column order here fixes the parameter indexes in add: sItem_ is bound last as
          * parameter 19, although loadFromDb reads it fourth.
          */
         private static final String  INSERT_ ="INSERT INTO T_FORM_ITEM(UniversalID,sName,sItem,sTitle,sType,sSize,width,inList,listValueType,listActionType,listValueClass,ITEMPOSITION,chartOption,daooption,autovaluetype,param1,param2,formatType,sItem_)    VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         /**
          * UniversalID is the nineteenth placeholder, after the eighteen updated columns, so
          * modify binds the id last.
          */
         private static final String  SAVE_ = "UPDATE T_FORM_ITEM SET sName=?,sItem=?,sTitle=?,sType=?,sSize=?,width=?,inList=?,listValueType=?, listActionType=?,listValueClass=?,ITEMPOSITION=?,chartOption=?,daooption=?,autovaluetype=?,param1=?,param2=?,formatType=?,sItem_=? WHERE UniversalID=?" ;

         /**
          * Returns a new bean filled from the single row with this id. A missing row throws
          * instead of returning an empty bean, and an SQLException is wrapped in a plain Exception
          * with the cause kept.
          */
         public com.telnovio.model.FormItemBean loadFromDb(int id)
                 throws Exception
         {
                PreparedStatement pstmt=null;
                ResultSet rs = null;
                FormItemBean item=new FormItemBean();
        try {
            String query = LOAD_BY_ID;
            pstmt  = conn.prepareStatement(query);
            pstmt.setInt(1, id);
            rs = pstmt.executeQuery();
            if (rs.next()) {
                // JDBC matches column labels without regard to case, so spellings such as
                // UNIVERSALID, daoOption and formattype still find their columns.
                item.setId(rs.getInt("UNIVERSALID"));
                item.setAppName(rs.getString("sName"));
                item.setItemName(rs.getString("sItem"));
                item.setItemName_(rs.getString("sItem_"));
                item.setTitle(rs.getString("sTitle"));
                item.setType(rs.getString("sType"));
                item.setSize(rs.getString("sSize"));
                item.setWidth(rs.getString("width"));
                item.setInList(rs.getString("inList"));
                item.setListValueType(rs.getString("listValueType"));
                item.setListActionType(rs.getString("listActionType"));
                item.setListValueClass(rs.getString("listValueClass"));
                item.setPosition(rs.getInt("ITEMPOSITION"));
                item.setChartOption(rs.getString("chartOption"));
                item.setDaoOption(rs.getString("daoOption"));
                item.setAutoValueType(rs.getString("autoValueType"));
                item.setParam1(rs.getString("param1"));
                item.setParam2(rs.getString("param2"));
                item.setFormatType(rs.getString("formattype"));
				
            }else {
			throw new Exception("sorry!Read from t_form_item error!");
			}
        }
        catch (java.sql.SQLException e) {
            throw new Exception("error!", e);
        }
        finally {
            // The result set is closed before its statement, and both are null-checked because
            // prepareStatement or executeQuery may have failed before they were assigned.
            if (rs != null)    rs.close();
            if (pstmt != null) pstmt.close();
        }
			return item;
	}
         /**
          * Overwrites item's id before inserting, so the caller's bean holds the new id
          * afterwards. With max 41 the row goes in as 42. On an empty table max is SQL NULL,
          * getInt reads it as 0, and the first id is 1.
          */
         public void add(FormItemBean item) throws Exception
         {
         PreparedStatement pstmt = null;
         ResultSet rs = null;
        try {
            rs = stmt.executeQuery(LOAD_MAX);
            // If the query yields no row, the id already in the bean is inserted unchanged.
            if ( rs.next() )
                item.setId(rs.getInt(1)+1);
            // Closing the result set here and again in finally is harmless, because JDBC treats a
            // second close as a no-op.
            rs.close();
            pstmt = conn.prepareStatement(INSERT_);
            pstmt.setInt      ( 1,  item.getId());
            pstmt.setString      ( 2,  item.getAppName());
            pstmt.setString      ( 3,  item.getItemName());            
            pstmt.setString      ( 4,  item.getTitle());
            pstmt.setString      ( 5,  item.getType());
            pstmt.setString      ( 6,  item.getSize());
            pstmt.setString      ( 7,  item.getWidth());
            pstmt.setString      ( 8,  item.getInList());
            pstmt.setString      ( 9,  item.getListValueType());
            pstmt.setString      ( 10,  item.getListActionType());
            pstmt.setString      ( 11,  item.getListValueClass());
            pstmt.setInt      ( 12,  item.getPosition());
            pstmt.setString      ( 13,  item.getChartOption());
            pstmt.setString      ( 14,  item.getDaoOption());
            pstmt.setString      ( 15,  item.getAutoValueType());
            pstmt.setString      ( 16,  item.getParam1());
            pstmt.setString      ( 17,  item.getParam2());
            pstmt.setString      ( 18,  item.getFormatType());
            pstmt.setString      ( 19,  item.getItemName_());
            pstmt.executeUpdate();
        } catch (SQLException e) {
            // The exception is printed and rethrown unchanged, unlike loadFromDb, which wraps it.
            e.printStackTrace();
            throw e;
        }
        finally {

            if (rs != null)    rs.close();
            if (pstmt != null) pstmt.close();
        }
   }
         /**
          * Updates every column of the row with item's id. The update count is not read, so an id
          * that matches no row passes without error.
          */
         public void modify(FormItemBean item) throws Exception
         {
        PreparedStatement pstmt = null;
        try {
            pstmt = conn.prepareStatement(SAVE_);
            pstmt.setString      ( 1,  item.getAppName());
            pstmt.setString      ( 2,  item.getItemName());            
            pstmt.setString      ( 3,  item.getTitle());
            pstmt.setString      ( 4,  item.getType());
            pstmt.setString      ( 5,  item.getSize());
            pstmt.setString      ( 6,  item.getWidth());
            pstmt.setString      ( 7,  item.getInList());
            pstmt.setString      ( 8,  item.getListValueType());
            pstmt.setString      ( 9,  item.getListActionType());
            pstmt.setString      ( 10,  item.getListValueClass());
            pstmt.setInt      ( 11,  item.getPosition());
            pstmt.setString      ( 12,  item.getChartOption());
            pstmt.setString      ( 13,  item.getDaoOption());
            pstmt.setString      ( 14,  item.getAutoValueType());
            pstmt.setString      ( 15,  item.getParam1());
            pstmt.setString      ( 16,  item.getParam2());
            pstmt.setString      ( 17,  item.getFormatType());
            pstmt.setString      ( 18,  item.getItemName_());
            // The id is bound last to match the WHERE placeholder at the end of SAVE_.
            pstmt.setInt      ( 19,  item.getId());            
            pstmt.executeUpdate();
        } catch (java.sql.SQLException e) {
            throw e;
        }
        finally {
             if (pstmt != null) pstmt.close();
        }
   }
}

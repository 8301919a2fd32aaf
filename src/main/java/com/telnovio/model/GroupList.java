/*
 * Returns every group's name and Universalid through the inherited list helper. The constructor
 * initialises the connection, and a failure there is only printed.
 */
package com.telnovio.model;

import com.telnovio.jdbc.JdbcDaoSupport;

import java.sql.SQLException;

public class GroupList extends JdbcDaoSupport
{
    public GroupList()
    {
      try {
            this.init();
        } catch(SQLException e) {
            e.printStackTrace();
       }
    }

    public String[][] getList() throws Exception
    {
        String sql="SELECT GROUPNAME ,Universalid FROM T_GROUP";
        return list(sql);
    }
}

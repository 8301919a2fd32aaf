/*
 * Lists users from T_USER, either all with user_state '1' and delete_symbol '0', or the members of
 * the group set through setGroupID (which defaults to 0), matched through T_GROUPXUSER.
 */
package com.telnovio.model;

import com.telnovio.jdbc.JdbcDaoSupport;

public class GroupUsers extends JdbcDaoSupport
{
  private int groupID;
  public void setGroupID( int id )
   {groupID=id;}

  public String[][] getAllUsers() throws Exception
   {
     String sql="SELECT universalid,realname FROM T_USER  where user_state='1' and delete_symbol='0'";
     return list(sql);
  }


  public String[][] getGroupUsers() throws Exception     //选中的用户列表
  {
      String sql="SELECT username,realname,b.user_name from T_GROUPXUSER  a,t_user b where  a.groupID='"+groupID+"'"+ "and  a.username =b.universalid";
      return list(sql);
  }
}

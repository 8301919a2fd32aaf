/*
 * Walks the T_Group hierarchy, where each row's pid names its parent and a pid of "0" ends the
 * climb upward. getGroupPath climbs from a group towards the top and builds a dash-joined path,
 * and reverse turns that into a top-down string joined with arrows. createTree collects
 * descendants depth-first as GroupBeans, and createTree_ renders them as indented HTML option
 * lines. All queries use the inherited conn or list helper, so these must be ready first.
 */
package com.telnovio.model;

import com.telnovio.jdbc.JdbcDaoSupport;

import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.Vector;

public class GroupTree extends JdbcDaoSupport
{
  public GroupTree()
  {

  }

   private String topid;

    public String getTopid()
      { return topid; }

    public void setTopid( String topid )
    {
        this.topid=topid;
    }

    //获取部门从目前顶级部门到自身部门的路径
    public String getGroupPath(String id)throws Exception
    {
      // Each call adds "-name" for the current group, then the parent's path. The group whose pid
      // is "0" adds nothing, not even its own name. Take group 4 named C, under 2 (B), under 1 (A,
      // pid 0): the result is "-C-B".
      StringBuffer strBuf=new StringBuffer();

      String sql= "select pid,groupname from  T_Group" +" where " + "Universalid=?";
      String pid="";
      String name="";
      PreparedStatement pstmt=null;
      ResultSet rs=null;
      try {
          pstmt=conn.prepareStatement(sql);
          pstmt.setString(1, id);
          rs=pstmt.executeQuery();
          // An unknown id throws, including one met partway up the climb.
          if(!rs.next())
              throw new Exception("error");
          pid=rs.getString(1);
          name=rs.getString(2);
      } finally {
          if (rs != null)    rs.close();
          if (pstmt != null) pstmt.close();
      }
      if(pid.equals("0"))
         return strBuf.toString() ;

      strBuf.append("-"+name);
     strBuf.append(getGroupPath(pid));

      return strBuf.toString();
    }

    /**
     * Splits on "-" and rebuilds the pieces from the end, joined by "->". The empty piece before
     * the first dash stops the loop. For example, "-C-B" splits into ["", "C", "B"] and gives
     * "B->C->".
     */
    public String reverse(String path)
    {
      String [] result=path.split("-");
      StringBuffer strBuf=new StringBuffer();
     for(Integer i=result.length-1;i>=0;i--)
       {
            strBuf.append(result[i]);
           if(result[i].equals(""))
              break;
           strBuf.append("->");
      }
     return strBuf.toString();
    }

    /** Collects all groups below pid recursively, each parent before its children. */
    public Vector createTree(String pid)throws Exception
    {
      Vector groups=new Vector();
      String sql="Select Universalid,pid,groupName " + "FROM T_GROUP" + " where " + "pid=" + f(pid);
      String[][] aDatas = list(sql);
      for(int i=0;i<aDatas.length;i++)
       {
            String id=aDatas[i][0];
            GroupBean groupBean=new GroupBean();
            groupBean.setId(new Integer(aDatas[i][0]));
            groupBean.setAncestorID(aDatas[i][1]);
            groupBean.setGroupName(aDatas[i][2]);
            groups.addElement(groupBean);
            // The parent is added before the recursive call, which yields preorder; a group with
            // no children contributes an empty vector.
            groups.addAll(createTree(id));
       }
      return groups;

  }

  /**
   * Emits one option line per group, with its text prefixed by "|_" repeated layers times,
   * followed by its children at layers+1. Called with layers 0, a top group A with a child B
   * renders A, then |_B.
   */
  public String createTree_(int layers,String pid)throws Exception
  {
      StringBuffer strBuf = new StringBuffer();
      String sql=new String("Select Universalid,pid,groupName " + "FROM T_GROUP" + " where " + "pid=" + f(pid));
      String[][] aDatas = list(sql);
      for (int i = 0; i < aDatas.length; i++)
     {
           String topId_=aDatas[i][0];
           GroupBean groupBean=new GroupBean();
           groupBean.setId(new Integer(aDatas[i][0]));
           groupBean.setAncestorID(aDatas[i][1]);
           String line="";
           for(int j=0;j<layers;j++)
            {
                 line=line+"|_";
            }
           strBuf.append("<option value="+aDatas[i][0]+">");
           strBuf.append(line+aDatas[i][2]);
           strBuf.append("</option>\n");
           groupBean.setGroupName(line+aDatas[i][2]);
           strBuf.append(createTree_(layers+1,topId_));
        }

  return strBuf.toString();
  }

/**
 * Opens its own connection and statement in the inherited fields, then prints the reversed path of
 * group "4".
 */
public void test()throws Exception
{
  try {
   String dbDrive = "com.microsoft.jdbc.sqlserver.SQLServerDriver";
   String dbURL = "jdbc:microsoft:sqlserver://127.0.0.1:1433;DatabaseName=jbpm;SelectMethod=cursor";
   String dbUser = "sa";
   String dbPass = "DB_PASSWORD";
   Class.forName(dbDrive);
   conn = DriverManager.getConnection(dbURL,
                                   dbUser,
                                   dbPass);
  stmt=conn.createStatement();
    String p="";
    p=getGroupPath("4");
    p=reverse(p);
    System.out.println(p);


   } catch (SQLException e) {
           e.printStackTrace();
        }
        catch (ClassNotFoundException e) {
           e.printStackTrace();
      }



}


  /**
   * Runs test and prints any exception it raises.
   */
  public static void main(String[] args) throws ParseException
  {
    GroupTree groupTree = new GroupTree();
    try {
      groupTree.test();
    }catch(Exception e){e.printStackTrace();}

  }



}

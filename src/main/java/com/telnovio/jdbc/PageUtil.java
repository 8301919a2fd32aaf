/*
 * Builds HTML option lists and lookup values for forms from the dictionary table t_inforpubdict,
 * the group tables and an upload directory, using the connection and statement inherited from
 * JdbcDaoSupport. Dictionary queries go through list(), which returns every row as a String[] of
 * wordvalue and universalid, and each row becomes an option whose value is the id and whose text
 * is the word. When pemitData is set, the getSelect variants keep only ids granted to userId in
 * t_data_AuthUser. Values placed in markup pass through escapeHtml, and strings spliced into SQL
 * pass through escapeSql.
 */
package com.telnovio.jdbc;

import com.telnovio.model.Group;
import com.telnovio.model.GroupTree;
import com.telnovio.model.InforPubDict;
import com.telnovio.upload.view.FileInfo;

import java.io.File;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class PageUtil extends JdbcDaoSupport
{
	
	/**
	 * When true, getSelect(String) and getSelect(String,String) add the per-user filter;
	 * getFindSelect never applies it.
	 */
	private boolean pemitData = false;
  
	
	private String userId;
	
	public boolean isPemitData()
	{
	
		return this.pemitData;
	}

	
	public void setPemitData(boolean pemitData)
	{
	
		this.pemitData = pemitData;
	}

	
	public String getUserId()
	{
	
		return this.userId;
	}

	
	public void setUserId(String userId)
	{
	
		this.userId = userId;
	}

//生成数字选项，返回HTML代码
public String getSelect(int start,int end) throws Exception
{
StringBuffer sb=new StringBuffer();
// Both bounds are inclusive, e.g. (1,3) gives options 1, 2 and 3; start greater than end gives an
// empty string.
for(int i=start;i<=end;i++)
sb.append("<option>"+i+"</option>\n");
return sb.toString();
}	
//生成带默认项的数字选项，返回HTML代码
public String getSelect(int start,int end,String sel) throws Exception
{
StringBuffer sb=new StringBuffer();
// sel comes first with no value attribute, so its text is what the form submits for it; it may
// repeat a number from the range.
sb.append("<option>" + escapeHtml(sel) + "</option>\n");
for(int i=start;i<=end;i++)
sb.append("<option>"+i+"</option>\n");
return sb.toString();
}	
//读词典表的值，返回HTML代码
public String getSelect(String key) throws Exception
{
String sql = "select wordvalue ,universalid from t_inforpubdict a where wordname='" + escapeSql(key) + "'";
 
   if(this.pemitData) 
   {
     // The subquery keeps only dictionary ids listed for this user under tablename t_inforpubdict.
     sql = sql + " and a.universalid in (select id from t_data_AuthUser where userid =" + "'"+escapeSql(this.getUserId()) + "'" + //充许查询的数据在权限中定义
     " and tablename='t_inforpubdict')"; 

   }
String[][] dataList=list(sql);
StringBuffer sb=new StringBuffer();
for(int i=0;i<dataList.length;i++)
{
// Column 0 is wordvalue, the option text, and column 1 universalid, the option value, following
// the select order.
String o1=dataList[i][0];
String o2=dataList[i][1];
sb.append("<option value=\""+escapeHtml(o2)+"\">"+escapeHtml(o1)+"</option>\n");
}
return sb.toString();
}	
//读词典表的值，返回HTML代码
public String getFindSelect(String key) throws Exception
{
String sql = "select wordvalue ,universalid from t_inforpubdict where wordname='" + escapeSql(key) + "'";  
String[][] dataList=list(sql);
StringBuffer sb=new StringBuffer();
// Leading option with value 0, selected by default, lets a search form mean no restriction.
sb.append("<option selected value=" + 0 + ">" + "不限" + "</option>\n");
for(int i=0;i<dataList.length;i++)
{
String o1=dataList[i][0];
String o2=dataList[i][1];
sb.append("<option value=\""+escapeHtml(o2)+"\">"+escapeHtml(o1)+"</option>\n");
}
return sb.toString();
}	
//读词典表的值，返回HTML代码
public String getFindSelect(String key,String id) throws Exception
{
String sql = "select wordvalue ,universalid from t_inforpubdict where wordname='" + escapeSql(key) + "'"; 
String[][] dataList=list(sql);
StringBuffer sb=new StringBuffer();
String wordValue=null;
// id must not be null. "0" means no restriction; any other id is looked up, and a failed parse or
// load falls back to the 0 entry.
if(id.equals("0")){ 
	 wordValue="不限"; 
	}else{ 
		InforPubDict inforPubDict = new InforPubDict();
		try{
			inforPubDict.setConn(getConn(),getStmt());
			inforPubDict.setId(new Integer(id).intValue());
			inforPubDict.loadFromDb();
			wordValue=inforPubDict.getWordValue();
		}catch(Exception ex){
			id="0";
			wordValue="不限";
		}

	}
// Order is current choice, a fixed 0 entry, then all dictionary rows, so a chosen real entry
// appears twice.
sb.append("<option selected value=\"" + escapeHtml(id)+ "\">" + escapeHtml(wordValue) + "</option>\n"); 
sb.append("<option value=0>不限</option>\n");
for(int i=0;i<dataList.length;i++)
{
String o1=dataList[i][0];
String o2=dataList[i][1];
sb.append("<option value=\""+escapeHtml(o2)+"\">"+escapeHtml(o1)+"</option>\n");

}
return sb.toString();
}	
//读词典表的值，返回HTML代码
public String getSelect(String key,String id) throws Exception
{
	String sql = "select wordvalue ,universalid from t_inforpubdict a where wordname='" + escapeSql(key) + "'";
    if(this.pemitData) 
    {
      sql = sql + " and a.universalid in (select id from t_data_AuthUser where userid =" + "'"+escapeSql(this.getUserId()) + "'" + //充许查询的数据在权限中定义
      " and tablename='t_inforpubdict')"; 

    }
String[][] dataList=list(sql);
StringBuffer sb=new StringBuffer();
String wordValue;
InforPubDict inforPubDict =new InforPubDict();
// A parse or load failure leaves the selected option with empty text but still carrying value id.
try{
	inforPubDict.setConn(getConn(),getStmt());
	inforPubDict.setId(new Integer(id).intValue());
	inforPubDict.loadFromDb();
	wordValue=inforPubDict.getWordValue();
}catch(Exception ex){
	wordValue="";
}
sb.append("<option selected value=\"" + escapeHtml(id)+ "\">" + escapeHtml(wordValue) + "</option>\n"); 
for(int i=0;i<dataList.length;i++)
{
String o1=dataList[i][0];
String o2=dataList[i][1];
sb.append("<option value=\""+escapeHtml(o2)+"\">"+escapeHtml(o1)+"</option>\n");
}
return sb.toString();
}	
//取得dict里的数据
public String getWordValue(String id) throws Exception
{
String wordValue;
InforPubDict inforPubDict =new InforPubDict();
// Gives an empty string when id is not numeric or the entry can't be loaded.
try{
	inforPubDict.setConn(getConn(),getStmt());
	inforPubDict.setId(new Integer(id).intValue());
	inforPubDict.loadFromDb();
	wordValue=inforPubDict.getWordValue();
}catch(Exception ex){
	wordValue="";
}
return wordValue;
}
//读组树表的值，返回HTML代码
public String getGroupSelect() throws Exception
{
StringBuffer strBuff=new StringBuffer();
GroupTree groupTree =new GroupTree();
groupTree.setConn(getConn(),getStmt());
// Hands the shared connection to GroupTree and appends the markup createTree_(0,"0") returns.
strBuff=strBuff.append(groupTree.createTree_(0,"0"));//创建树
return strBuff.toString();
}	
//根据ID取组名
public String getGroup(String id) throws Exception
{
Group group=new Group();
group.setConn(getConn(),getStmt());
// A non-numeric id throws NumberFormatException to the caller; a missing group name becomes an
// empty string.
group.setId(new Integer(id));
group.loadFromDb(); 
String groupName=group.getGroupName();
if(groupName==null){
	groupName="";
}
return groupName;
}
//设置默认值
public String getGroupSelect(String key) throws Exception
{	
	StringBuffer strBuff=new StringBuffer();
	// If key can't be resolved the exception is dropped, and only the tree options are returned
	// with no preselected entry.
	try{
	String groupName=this.getGroup(key);
	strBuff.append("<option selected value=\"" + escapeHtml(key) + "\">"+escapeHtml(groupName)+"</option>\n"); 
	}catch(Exception e){
		
	}
	strBuff.append(this.getGroupSelect());
	return strBuff.toString();
}
	/**
	 * Lists the regular files directly inside path as FileInfo entries, each file name serving as
	 * both id and name; a path that is not a directory yields an empty Vector.
	 */
	public Vector getAttachFiles(String path){
		File newFile=new File(path);
		Vector list=new Vector();
		if(newFile!=null&&newFile.isDirectory()){
			String[] files=newFile.list();
			for(int j=0;j<files.length;j++){
				File childFile=new File(path,files[j]);
				if(childFile.isFile()){
					FileInfo fileInfo=new FileInfo();
					String fileId=files[j];//文件名 
					String fileName=fileId;
					String sql = "select * from t_uploadphoto where universalid='" + escapeSql(fileId) + "'";
					ResultSet rs=null;
					try{
						// SQL errors are ignored here, so a file is listed whether or not the
						// query succeeds.
						rs=getStmt().executeQuery(sql);
						rs.next();
					}catch(SQLException e){
					}finally{
						try{
							if(rs!=null) rs.close();
						}catch(SQLException e){
						}
					}
					fileInfo.setFileId(fileId);
					fileInfo.setFileName(fileName);
					// Size is the byte count as a string, e.g. "2048".
					fileInfo.setFileSize(Long.toString(childFile.length()));
					list.add(fileInfo);			
				}
			}
		}
		return list;
	}

	//转义HTML中的特殊字符
	private static String escapeHtml(String value)
	{
		// Null passes through; e.g. a<b becomes a&lt;b, and both quote kinds are encoded so the
		// result fits inside a double-quoted attribute.
		if(value==null) return null;
		StringBuilder sb=new StringBuilder(value.length());
		for(int i=0;i<value.length();i++){
			char c=value.charAt(i);
			switch(c){
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	//转义SQL字符串中的单引号
	private static String escapeSql(String value)
	{
		// Doubles single quotes for use inside a single-quoted SQL literal, e.g. it's becomes
		// it''s; backslashes are left as they are.
		return value==null?null:value.replace("'","''");
	}
	
}

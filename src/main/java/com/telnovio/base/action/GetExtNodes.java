/*
 * Serves one channel's menu as JSON for an ExtJS tree. afterSourceAction stores the channel id
 * parameter and the context path in fields. createMenuTree then walks T_MENU from parent "0"
 * downward, building one TreeNode per row with its children nested inside. The result is printed
 * to the response through JSONArray. isLeaf asks the database separately whether a row has
 * children. Both fields must be set before createMenuTree runs, because every level reads them.
 */
package com.telnovio.base.action;

import com.telnovio.http.SourceAction;
import com.telnovio.jdbc.QueryImpl;
import com.telnovio.util.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;

/**
 * Extjs树木结构
 */
public class GetExtNodes extends SourceAction{
	/**
	 * Channel id from the request, matched against T_MENU.pindao on every level.
	 */
	private String menuId;
	/**
	 * Context path that prefixes every node URL and icon.
	 */
	private String appPath;

	
	public GetExtNodes() {
	}

	public void afterSourceAction(HttpServletRequest _ServletRequest,
			HttpServletResponse _ServletResponse) throws Exception {
		menuId=_ServletRequest.getParameter("id");
		appPath=_ServletRequest.getContextPath();
		_ServletResponse.setContentType("text/html;charset=GB2312");
		
		List<TreeNode> list = new ArrayList<TreeNode>();
		TreeNode treeNode = new TreeNode();
		treeNode.setId("1");
		treeNode.setLeaf(false);
		list.add(treeNode);
		// 子结点
		TreeNode treeNode2 = new TreeNode();
		List<TreeNode> list2 = new ArrayList<TreeNode>();
		treeNode2 = new TreeNode();
		treeNode2.setId("1_1");
		treeNode2.setLeaf(false);
		List<TreeNode> list21 = new ArrayList<TreeNode>();
		TreeNode treeNode21 = new TreeNode();
		treeNode21.setId("1_1");
		treeNode21.setLeaf(true);
		list21.add(treeNode21);
		treeNode2.setChildren(list21);
		
		list2.add(treeNode2);
		

		treeNode2 = new TreeNode();
		treeNode2.setId("1_2");
		treeNode2.setLeaf(true);
		treeNode2.setChildren(null);
		list2.add(treeNode2);
		
		treeNode2 = new TreeNode();
		treeNode2.setId("1_3");
		treeNode2.setLeaf(true);
		treeNode2.setChildren(null);
		list2.add(treeNode2);

		treeNode.setChildren(list2);
		// json 解析 list 
		JSONArray jsonArray=JSONArray.fromObject(createMenuTree(0,"0"));
		System.out.println(jsonArray);
		_ServletResponse.getWriter().print(jsonArray);	
	
	}

	/**
	 * 层数 Layers 上级ID pid
	 */
	public List createMenuTree(int layers, String topId)
			throws Exception {
		List<TreeNode> list = new ArrayList<TreeNode>();
		 
		// A call at layer 6 returns an empty list, so nodes at layer 5 get empty children.
		if (layers == 6) {
			return list;
		}
		// Levels are selected only by channel and parent. The indexes below follow this select
		// list, for example 2 is sName and 5 is sImage.
		String sql = "Select universalid,pid,sName,sURL,sViewAppName,sImage,Role,sParameter FROM T_MENU where pindao="+f(menuId)+" and pid="+f(topId);
		System.out.println(sql);
		QueryImpl query = new QueryImpl();
		String[][] rows = null;
		query.setConn(conn, stmt);
		query.setSql(sql);
		query.setPageSize(Integer.MAX_VALUE);
		query.load();
		rows = query.getDatas();
		for (int i = 0; i < rows.length; i++) {
			String childTopId = rows[i][0];
			TreeNode treeNode = new TreeNode();
			treeNode.setId(rows[i][0]);
			treeNode.setText(rows[i][2]);
			
			// sURL list.jsp with view emp gives list.jsp?v=emp; backslashes then become slashes,
			// and the context path is prefixed, giving /app/list.jsp?v=emp for context /app.
			String url = (rows[i][3] + "?" + "v=" + rows[i][4]);
			
			url = StringUtils.replace(url, "\\", "/");
			treeNode.setUrl(appPath+"/"+ url);
			treeNode.setCls("");
			// Each row costs one more query; the flag is true only when no T_MENU row has this id
			// as its pid.
			treeNode.setLeaf(isLeaf(rows[i][0]));
			treeNode.setIcon(appPath+"/"+rows[i][5]);
			// Children are filled by recursion before the node is appended, so the returned list
			// is already nested.
			treeNode.setChildren(createMenuTree(layers + 1, childTopId));
			list.add(treeNode);
		}
		return list;
	}
	
	private boolean isLeaf(String id) throws SQLException,Exception 
	 {
				 String sql = "Select universalid FROM T_MENU where pid='"+id+"'";				
				 String[][] rows=getDataList(sql);
				
				if(rows.length>0){
					return false;
				}
			 return true;
	 }

	
	/**
	 * Builds a fixed sample tree in memory and prints its JSON to standard output without touching
	 * the database.
	 */
	public static void main(String[] args) {

		List<TreeNode> list1 = new ArrayList<TreeNode>();
		TreeNode treeNode1 = new TreeNode();
		treeNode1.setId("1");
		treeNode1.setLeaf(false);
		list1.add(treeNode1);

		TreeNode treeNode = new TreeNode();
		List<TreeNode> list = new ArrayList<TreeNode>();
		treeNode = new TreeNode();
		treeNode.setId("1_1");
		treeNode.setLeaf(true);
		list.add(treeNode);
		

		treeNode = new TreeNode();
		treeNode.setId("1_2");
		treeNode.setLeaf(true);
		list.add(treeNode);
		
		treeNode = new TreeNode();
		treeNode.setId("1_3");
		treeNode.setLeaf(true);
		list.add(treeNode);

		treeNode1.setChildren(list);

		// json 解析 list 
		JSONArray jsonArray=JSONArray.fromObject(list1);
		System.out.println(jsonArray);
	}

}

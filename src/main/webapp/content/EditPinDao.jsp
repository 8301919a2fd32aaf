<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="com.telnovio.model.PinDaoBean,java.net.URLEncoder" %>
<%@ taglib uri="/WEB-INF/oa.tld" prefix="oa" %>
<%! static String v(Object o) { return o == null ? "" : o.toString().replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;"); } %>
<% PinDaoBean m = (PinDaoBean) request.getAttribute("menu");
   String id = (String) request.getAttribute("id");
   String code = m.getMenuID() == null ? "" : URLEncoder.encode(m.getMenuID(), "UTF-8"); %>
<html>
<head><oa:head title="Channel"/></head>
<body>
<h2>Channel <%= v(id) %></h2>
<form method="post" action="SubmitPinDao.do" accept-charset="UTF-8">
<input type="hidden" name="new" value="1">
<input type="hidden" name="id" value="<%= v(id) %>">
<p>Code <input type="text" name="MenuID" value="<%= v(m.getMenuID()) %>"></p>
<p>Name <input type="text" name="MenuName" value="<%= v(m.getMenuName()) %>"></p>
<p>URL <input type="text" name="MenuURL" value="<%= v(m.getMenuURL()) %>"></p>
<p>Image <input type="text" name="Image" value="<%= v(m.getImage()) %>"></p>
<p>Position <input type="text" name="Pos" value="<%= m.getPos() %>"></p>
<p>Role <input type="text" name="Role" value="<%= v(m.getRole()) %>"></p>
<p><input type="submit" value="Save"></p>
</form>
<ul>
<li><a href="NewMenu.do">New menu</a>, <a href="NewFolder.do">new menus in bulk</a></li>
<li><a href="EditMenuTree.do?id=<%= v(id) %>">Edit the menu tree</a></li>
<li><a href="LoadTreeMenu.do?MenuID=<%= code %>">Menu tree</a>,
 <a href="LoadQQMenu.do?MenuID=<%= code %>">quick menu</a>,
 <a href="LoadQQMenu_.do?MenuID=<%= code %>">outlook bar</a></li>
<li><a href="AjaxMenu.do?id=<%= code %>">AjaxMenu</a>, <a href="AjaxTree.do?id=<%= code %>">AjaxTree</a>,
 <a href="AjaxEasyUIMenu.do?id=<%= code %>">AjaxEasyUIMenu</a>, <a href="GetExtNodes.do?id=<%= code %>">GetExtNodes</a></li>
</ul>
</body>
</html>

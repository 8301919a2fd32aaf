<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="java.util.*,com.telnovio.model.FormItemBean" %>
<%@ taglib uri="/WEB-INF/oa.tld" prefix="oa" %>
<%!
	static String h(Object o) {
		return o == null ? "" : o.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
%>
<%
	HashMap m = (HashMap) request.getAttribute("hashMap");
	String e = (String) m.get("engineName");
	String v = (String) m.get("appName");
	String keyWord = request.getParameter("keyWord");
	String type = request.getParameter("type");
	List titles = (List) m.get("titleList");
	String[][] types = (String[][]) m.get("types");
	String addApp = (String) m.get("addAppName");
%>
<html>
<head><oa:head title='<%= h(m.get("showName")) %>'/>
<script type="text/javascript">
function seeCmd(app, id) { location.href = app + '?id=' + encodeURIComponent(id); }
function commCmd(app, id, code) { location.href = app + '?id=' + encodeURIComponent(id) + '&code=' + code; }
function delCmd(app, id) { if (confirm('Delete?')) location.href = app + '?id=' + encodeURIComponent(id); }
function expandAction(code) { var f = document.getElementById('itemsForm'); f.action = code; f.submit(); }
function checkAll(c) { var a = document.getElementsByName('items'); for (var i = 0; i < a.length; i++) a[i].checked = c.checked; }
</script>
</head>
<body>
<h2 id="showName"><%= h(m.get("showName")) %></h2>
<% if (addApp != null && !addApp.equals("-") && "1".equals(m.get("viewAdd"))) { %>
<p><a id="add" href="<%= h(addApp) %>">新增</a></p>
<% } %>
<form method="get" action="<%= h(e) %>" accept-charset="UTF-8">
<input type="hidden" name="v" value="<%= h(v) %>">
<input type="hidden" name="type" value="<%= h(type) %>">
<input type="text" name="keyWord" value="<%= h(keyWord) %>">
<select name="o_"><option value="">--</option>
<% for (int i = 0; i < titles.size(); i++) { FormItemBean t = (FormItemBean) titles.get(i);
	if (t.getItemName_() != null && !t.getItemName_().equals("")) { %>
<option value="<%= h(t.getItemName_()) %>"<%= t.getItemName_().equals(request.getParameter("o_")) ? " selected" : "" %>><%= h(t.getTitle()) %></option>
<% } } %>
</select>
<select name="d_"><option value="0">desc</option><option value="1"<%= "1".equals(request.getParameter("d_")) ? " selected" : "" %>>asc</option></select>
<input type="text" name="r" size="3" value="<%= h(m.get("rows")) %>">
<input type="submit" value="搜索">
</form>
<% if (types != null) { %>
<p id="types"><a href="<%= h(e + "?v=" + v) %>">不限</a>
<% for (int i = 0; i < types.length; i++) { %>
| <a href="<%= h(e + "?v=" + v + "&type=" + types[i][0]) %>"><%= h(types[i][1]) %><%= types[i].length > 2 ? " (" + h(types[i][2]) + ")" : "" %></a>
<% } %></p>
<% } %>
<form method="post" action="<%= h(e) %>" accept-charset="UTF-8" id="findForm">
<input type="hidden" name="v" value="<%= h(v) %>">
<% for (int i = 1; i < titles.size(); i++) { FormItemBean t = (FormItemBean) titles.get(i); %>
<div><input type="checkbox" name="checkbox1" value="<%= i %>"> <%= h(t.getTitle()) %>
<select name="link1<%= i + 1 %>"><option>like</option><option>=</option><option>&gt;</option><option>&lt;</option></select>
<input type="text" name="<%= h(t.getItemName()) %>"></div>
<% } %>
<input type="submit" value="查找">
</form>
<form method="post" id="itemsForm">
<p><oa:viewButtons/></p>
<oa:viewBody/>
</form>
<ul id="pager"><oa:viewPager/></ul>
<script type="text/javascript">var c = document.getElementById('CheckedAll'); if (c) c.onclick = function() { checkAll(c); };</script>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="java.util.*,com.telnovio.model.MenuBean" %>
<%@ taglib uri="/WEB-INF/oa.tld" prefix="oa" %>
<%-- The outlook-bar script that LoadQQMenu_'s initJSCode calls is not in the tree: the object outlookbar below stands in for it and writes a heading per addtitle and a link per additem. --%>
<%! static String v(Object o) { return o == null ? "" : o.toString().replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;"); } %>
<% Map map = (Map) request.getAttribute("menu_map"); %>
<html>
<head><oa:head title="Menu"/></head>
<body>
<% if (map != null) {
	for (Object o : map.entrySet()) {
		Map.Entry e = (Map.Entry) o;
		String title = (String) e.getKey(); %>
<h3><%= v(title.substring(title.indexOf('-') + 1)) %></h3>
<ul>
<% for (Object b : (Vector) e.getValue()) { MenuBean m = (MenuBean) b; %>
<li><a href="<%= v(m.getMenuURL()) %>" target="doc1"><%= v(m.getMenuName()) %></a></li>
<% } %>
</ul>
<% } } else { %>
<script>
var outlookbar = {
	addtitle: function(title, img) { document.write("<h3>" + title + "</h3>"); return 0; },
	additem: function(name, t, url, img) { document.write("<div><a href=\"" + url + "\" target=\"doc1\">" + name + "</a></div>"); }
};
var t;
<%= request.getAttribute("initJSCode") %>
</script>
<% } %>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="java.util.Vector,java.net.URLEncoder" %>
<%@ taglib uri="/WEB-INF/oa.tld" prefix="oa" %>
<%! static String v(Object o) { return o == null ? "" : o.toString().replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;"); } %>
<% String[][] list = (String[][]) request.getAttribute("list");
   Vector roles = (Vector) request.getAttribute("roles"); %>
<html>
<head><oa:head title="Channels"/></head>
<body>
<% for (String[] r : list) {
	if (!roles.contains(r[0])) continue;
	String url = r[2] == null || r[2].equals("") ? "LoadTreeMenu.do" : r[2];
	url += (url.indexOf('?') < 0 ? "?" : "&") + "MenuID=" + URLEncoder.encode(r[4] == null ? "" : r[4], "UTF-8"); %>
<a href="<%= v(url) %>" target="left"><%= v(r[1]) %></a>
<% } %>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="java.util.Map" %>
<%@ taglib uri="/WEB-INF/oa.tld" prefix="oa" %>
<%! static String v(Object o) { return o == null ? "" : o.toString().replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;"); } %>
<% Map map = (Map) request.getAttribute("hashMap"); %>
<html>
<head><oa:head title="Requests per month"/></head>
<body>
<h2>Requests per month</h2>
<% for (int m = 1; m <= 12; m++) { String[][] rows = (String[][]) map.get(Integer.valueOf(m)); %>
<h3>Month <%= m %></h3>
<table border="1" id="month<%= m %>">
<% for (String[] r : rows) { %><tr><td><%= v(r[0]) %></td><td><%= r[1] %></td></tr>
<% } %></table>
<% } %>
</body>
</html>

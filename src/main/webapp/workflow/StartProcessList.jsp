<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/oa.tld" prefix="oa" %>
<%! String h(Object o) { return o == null ? "" : o.toString().replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;"); } %>
<% String[][] list = (String[][]) request.getAttribute("list"); java.util.List<?> roles = (java.util.List<?>) request.getAttribute("roles"); %>
<html>
<head><oa:head title="Start a process"/></head>
<body>
<h2>Start a process</h2>
<ul>
<% for (String[] p : list) { if (roles.contains(p[2])) { %>
<li><a class="process" href="StartFirstRunTask.do?Workflow=<%= h(p[0]) %>"><%= h(p[1]) %></a></li>
<% } } %>
</ul>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="com.telnovio.model.AppContextBaseBean" %>
<%@ taglib uri="/WEB-INF/oa.tld" prefix="oa" %>
<%! static String v(Object o) { return o == null ? "" : o.toString().replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;"); } %>
<% AppContextBaseBean a = (AppContextBaseBean) request.getAttribute("appContextBase");
   String id = (String) request.getAttribute("id");
   String[][] groups = (String[][]) request.getAttribute("groups"); %>
<html>
<head><oa:head title="Application context"/></head>
<body>
<h2><%= id == null ? "New application context" : "Application context " + v(id) %></h2>
<form method="post" action="SubmitAppContextBase.do" accept-charset="UTF-8">
<input type="hidden" name="id" value="<%= v(id) %>">
<p>Name <input type="text" name="appName" value="<%= v(a.getAppName()) %>"></p>
<p>Path <input type="text" name="appPath" value="<%= v(a.getAppPath()) %>"></p>
<p>Version <input type="text" name="appVersion" value="<%= v(a.getAppVersion()) %>"></p>
<% if (groups == null) { %>
<p>Group id <input type="text" name="groupid" value="<%= v(a.getGroupid()) %>"></p>
<% } else { %>
<p>Group <select name="groupid"><option value="<%= v(a.getGroupid()) %>" selected><%= v(a.getGroupName()) %></option><% if (!a.getGroupid().equals("")) { %><option value=""></option><% } %>
<% for (String[] g : groups) { %><option value="<%= v(g[0]) %>"><%= v(g[1]) %></option>
<% } %></select></p>
<p>Channels <oa:staticCheckBox name="books" paraName="books" selected="savedBooks"/></p>
<% } %>
<p><input type="submit" value="Save"></p>
</form>
</body>
</html>

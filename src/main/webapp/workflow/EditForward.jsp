<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/oa.tld" prefix="oa" %>
<%@ page import="com.kuaichuan.wf.trace.graphics.Forward" %>
<%! String h(Object o) { return o == null ? "" : o.toString().replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;"); } %>
<% Forward f = (Forward) request.getAttribute("forward"); Object id = request.getAttribute("id"); %>
<html>
<head><oa:head title="Route"/></head>
<body>
<h2>Route from <a href="EditTask.do?id=<%= h(f.getTask()) %>"><%= h(f.getTaskName()) %></a></h2>
<form method="post" action="SubmitForward.do" accept-charset="UTF-8">
<input type="hidden" name="id" value="<%= h(id) %>">
<input type="hidden" name="Task" value="<%= h(f.getTask()) %>">
<p>Next task <select name="NextTask"><%= request.getAttribute("nexts") %></select></p>
<p>Users <% if (request.getAttribute("userSel") != null) { %><select name="UserSel"><%= request.getAttribute("userSel") %></select>
<% } else { %><input name="UserSel" value="1"> (1 user, 2 role, 3 cycle by user, 4 cycle by role, 5 last user, 6 approval)<% } %></p>
<p>Role <select name="TaskRole"><option value=""></option><%= request.getAttribute("roles") %></select>
 owner role <select name="TaskRoleOwner"><%= request.getAttribute("roleOwners") %></select></p>
<p>Group <select name="TaskGroup"><%= request.getAttribute("groups") %></select></p>
<p>Decision result <input name="DicisionResult" value="<%= h(f.getDicisionResult()) %>"></p>
<p><input type="submit" value="Save"></p>
</form>
</body>
</html>

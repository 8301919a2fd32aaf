<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="com.telnovio.model.GroupBean" %>
<%@ taglib uri="/WEB-INF/oa.tld" prefix="oa" %>
<%@ include file="/WEB-INF/h.jspf" %>
<% GroupBean g = (GroupBean) request.getAttribute("group"); String id = (String) request.getAttribute("id"); %>
<html>
<head><oa:head title="Group"/></head>
<body>
<h2>Group <%= h(id) %></h2>
<p id="responseMsg"><%= h(request.getAttribute("responseMsg")) %></p>
<form method="post" action="SubmitGroup.do" accept-charset="UTF-8">
<input type="hidden" name="id" value="<%= h(id) %>">
<table>
<%= field("groupName", g.getGroupName()) %>
<tr><td>pid</td><td><select name="pid"><option value="0"<%= id == null || "0".equals(g.getAncestorID()) ? " selected" : "" %>>-</option><%= request.getAttribute("groups") %></select></td></tr>
<%= field("description", g.getDescription()) %>
<%= field("pos", id == null ? "" : String.valueOf(g.getPos())) %>
<tr><td>users</td><td>
<% if (request.getAttribute("groupUsers") != null) { %><oa:staticCheckBox name="users" paraName="users" selected="groupUsers"/>
<% } else { %><oa:staticSelectMultiple name="users" paraName="users" size="8" style=""/><% } %>
</td></tr>
</table>
<p><input type="submit" value="Save"></p>
</form>
<% if (id != null) { %><p><a href="DelGroup.do?id=<%= h(id) %>">Delete</a> <a href="NewGroup.do">New group</a></p><% } %>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="com.telnovio.model.ActionConfigBean" %>
<%@ taglib uri="/WEB-INF/oa.tld" prefix="oa" %>
<%@ include file="/WEB-INF/h.jspf" %>
<% ActionConfigBean a = (ActionConfigBean) request.getAttribute("actionConfig"); %>
<html>
<head><oa:head title="Action"/></head>
<body>
<h2>Action <%= h(request.getAttribute("id")) %></h2>
<table>
<tr><td>actionTitle</td><td><%= h(a.getActionTitle()) %></td></tr>
<tr><td>actionType</td><td><%= h(a.getActionType()) %></td></tr>
<tr><td>appType</td><td><%= h(a.getAppType()) %></td></tr>
<tr><td>actionName</td><td><%= h(a.getActionName()) %></td></tr>
<tr><td>actionClass</td><td><%= h(a.getActionClass()) %></td></tr>
<tr><td>tableName</td><td><%= h(a.getTableName()) %></td></tr>
</table>
<p><a href="EditActionConfig.do?id=<%= h(request.getAttribute("id")) %>">Edit</a></p>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="com.telnovio.model.ActionConfigBean" %>
<%@ taglib uri="/WEB-INF/oa.tld" prefix="oa" %>
<%@ include file="/WEB-INF/h.jspf" %>
<% ActionConfigBean a = (ActionConfigBean) request.getAttribute("actionConfig"); String id = (String) request.getAttribute("id");
if (a == null) a = new ActionConfigBean();
String[][] menus = (String[][]) request.getAttribute("menus"); %>
<html>
<head><oa:head title="Action"/></head>
<body>
<h2>Action <%= h(id) %></h2>
<form method="post" action="SubmitActionConfig.do" accept-charset="UTF-8">
<input type="hidden" name="action" value="<%= id == null ? 0 : 1 %>">
<input type="hidden" name="id" value="<%= h(id) %>">
<table>
<%= field("actionTitle", a.getActionTitle()) %>
<%= field("actionType", a.getActionType()) %>
<% if (menus == null) { %><%= field("appType", a.getAppType()) %><% } else { %>
<tr><td>appType</td><td><select name="appType"><option selected value="<%= h(a.getAppType()) %>"><%= h(a.getAppType()) %></option>
<% for (int i = 0; i < menus.length; i++) { %><option value="<%= h(menus[i][0]) %>"><%= h(menus[i][0]) %></option><% } %></select></td></tr><% } %>
<%= field("actionName", a.getActionName()) %>
<%= field("actionClass", a.getActionClass()) %>
<%= field("tableName", a.getTableName()) %>
</table>
<p><input type="submit" value="Save"></p>
</form>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="com.telnovio.model.ViewSqlBean" %>
<%@ taglib uri="/WEB-INF/oa.tld" prefix="oa" %>
<%@ include file="/WEB-INF/h.jspf" %>
<% ViewSqlBean q = (ViewSqlBean) request.getAttribute("viewSqls"); String id = (String) request.getAttribute("id"); %>
<html>
<head><oa:head title="View SQL row"/></head>
<body>
<h2>View SQL row <%= h(id) %></h2>
<form method="post" action="SubmitViewSqls.do" accept-charset="UTF-8">
<input type="hidden" name="action" value="<%= q == null ? 0 : 1 %>">
<input type="hidden" name="id" value="<%= h(id) %>">
<table>
<%= field("viewId", q == null ? request.getParameter("viewId") : String.valueOf(q.getViewId())) %>
<%= field("item", q == null ? null : q.getItem()) %>
<%= field("link1", q == null ? null : q.getLink1()) %>
<%= field("type", q == null ? null : q.getType()) %>
<%= field("value", q == null ? null : q.getValue()) %>
<%= field("link2", q == null ? null : q.getLink2()) %>
</table>
<p><input type="submit" value="Save"></p>
</form>
</body>
</html>

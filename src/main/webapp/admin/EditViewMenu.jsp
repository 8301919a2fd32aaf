<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="com.telnovio.model.ViewMenuBean" %>
<%@ taglib uri="/WEB-INF/oa.tld" prefix="oa" %>
<%@ include file="/WEB-INF/h.jspf" %>
<% ViewMenuBean m = (ViewMenuBean) request.getAttribute("viewMenu");
if (m == null) { m = new ViewMenuBean(); m.setViewid(request.getParameter("viewid")); } %>
<html>
<head><oa:head title="View menu"/></head>
<body>
<h2>View menu <%= h(m.getId()) %></h2>
<form method="post" action="SubmitViewMenu.do" accept-charset="UTF-8">
<input type="hidden" name="action" value="<%= m.getId() == null ? 0 : 1 %>">
<input type="hidden" name="id" value="<%= h(m.getId()) %>">
<table>
<%= field("viewid", m.getViewid()) %>
<%= field("title", m.getTitle()) %>
<%= field("url", m.getUrl()) %>
<%= field("role", m.getRole()) %>
<%= field("img", m.getImg()) %>
</table>
<p><input type="submit" value="Save"></p>
</form>
</body>
</html>

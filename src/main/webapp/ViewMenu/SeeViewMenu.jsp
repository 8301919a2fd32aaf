<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="com.telnovio.model.ViewMenuBean" %>
<%@ taglib uri="/WEB-INF/oa.tld" prefix="oa" %>
<%@ include file="/WEB-INF/h.jspf" %>
<% ViewMenuBean m = (ViewMenuBean) request.getAttribute("viewMenu"); %>
<html>
<head><oa:head title="View menu"/></head>
<body>
<h2>View menu <%= h(m.getId()) %></h2>
<table>
<tr><td>viewid</td><td><%= h(m.getViewid()) %></td></tr>
<tr><td>title</td><td><%= h(m.getTitle()) %></td></tr>
<tr><td>url</td><td><%= h(m.getUrl()) %></td></tr>
<tr><td>role</td><td><%= h(m.getRole()) %></td></tr>
<tr><td>img</td><td><%= h(m.getImg()) %></td></tr>
</table>
<p><a href="EditViewMenu.do?id=<%= h(m.getId()) %>">Edit</a></p>
</body>
</html>

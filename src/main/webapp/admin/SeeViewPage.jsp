<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="com.telnovio.model.ViewPageBean" %>
<%@ taglib uri="/WEB-INF/oa.tld" prefix="oa" %>
<%@ include file="/WEB-INF/h.jspf" %>
<% ViewPageBean p = (ViewPageBean) request.getAttribute("viewPage"); %>
<html>
<head><oa:head title="View page"/></head>
<body>
<h2 id="title"><%= h(p.getTitle()) %></h2>
<div id="content"><%= h(p.getContent()) %></div>
<p><a href="EditViewPage.do?id=<%= h(p.getId()) %>">Edit</a></p>
</body>
</html>

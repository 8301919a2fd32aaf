<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/oa.tld" prefix="oa" %>
<%-- Inbox: ?type=1 tasks to do, 2 tasks I sent, 3 processes I started (the wfInbox tag); p = page, sort = 2 oldest first. --%>
<% String type = request.getParameter("type");
	if (!"2".equals(type) && !"3".equals(type)) type = "1"; %>
<html>
<head><oa:head title="Inbox"/>
<script>function go(p, s) { location = 'Inbox.jsp?type=<%= type %>&p=' + p + '&sort=' + document.getElementById('sortType').value; }</script>
</head>
<body>
<p><a href="Inbox.jsp?type=1">To do</a> | <a href="Inbox.jsp?type=2">Sent</a> | <a href="Inbox.jsp?type=3">Started by me</a></p>
<h2>Inbox <%= type %></h2>
<oa:wfInbox type="<%= type %>"/>
</body>
</html>

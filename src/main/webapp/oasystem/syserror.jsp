<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<% Exception e = (Exception) request.getAttribute("e"); %>
<html><head><title>System error</title></head>
<body>
<h2>System error</h2>
<p id="errorMessage"><%= e == null ? "" : e.getMessage() %></p>
<p><a href="javascript:history.back()">Back</a></p>
</body></html>

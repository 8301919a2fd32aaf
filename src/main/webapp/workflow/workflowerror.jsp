<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>Workflow error</title></head>
<body>
<h2>Workflow error <%= request.getAttribute("errorCode") %></h2>
<p id="errorMessage"><%= request.getAttribute("errorMessage") == null ? "" : request.getAttribute("errorMessage") %></p>
<p><a href="javascript:history.back()">Back</a></p>
</body></html>

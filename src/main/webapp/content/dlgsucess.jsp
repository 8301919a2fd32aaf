<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>OK</title></head>
<body>
<h2 id="success">OK</h2>
<p><a href="<%= request.getContextPath() %>/">Home</a></p>
</body></html>

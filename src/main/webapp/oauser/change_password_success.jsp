<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/oa.tld" prefix="oa" %>
<html><head><oa:head title="Password"/></head>
<body>
<h2 id="success"><oa:message key="password.changed"/></h2>
<p><a href="<%= request.getContextPath() %>/">Home</a></p>
</body></html>

<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/oa.tld" prefix="oa" %>
<html>
<head><oa:head title="View page"/></head>
<body>
<h3>Menus</h3>
<%= request.getAttribute("viewmenus") %>
</body>
</html>

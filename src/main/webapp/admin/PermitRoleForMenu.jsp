<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/oa.tld" prefix="oa" %>
<%@ include file="/WEB-INF/h.jspf" %>
<html>
<head><oa:head title="Menus"/></head>
<body>
<h2>Menus of <%= h(request.getParameter("id")) %></h2>
<oa:menuCheckBox/>
</body>
</html>

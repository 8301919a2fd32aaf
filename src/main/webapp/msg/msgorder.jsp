<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/oa.tld" prefix="oa" %>
<html>
<head><oa:head title="Not allowed"/></head>
<body>
<h2 id="msgorder">This form may not be opened here.</h2>
<p><a href="<%= request.getContextPath() %>/">Home</a></p>
</body>
</html>

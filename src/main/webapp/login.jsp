<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/oa.tld" prefix="oa" %>
<html>
<head><oa:head title="Login"/></head>
<body>
<h2><oa:message key="login.title"/></h2>
<% if (request.getAttribute("code") != null) { %>
<p id="error"><oa:message key="login.failed"/> (<%= request.getAttribute("code") %>)</p>
<% } %>
<form method="post" action="<%= request.getContextPath() %>/Login.do">
<p><oa:message key="login.userName"/> <input type="text" name="userName"></p>
<p><oa:message key="login.password"/> <input type="password" name="password"></p>
<p><input type="submit" value="OK"></p>
</form>
</body>
</html>

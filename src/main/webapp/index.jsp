<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/oa.tld" prefix="oa" %>
<% String c = request.getContextPath(); %>
<html>
<head><oa:head title="OA"/></head>
<body>
<% if (session.getAttribute("oasession") == null) { %>
<p><a href="<%= c %>/login.jsp"><oa:message key="login.title"/></a></p>
<% } else { %>
<p><%= ((com.telnovio.util.IAppSession) session.getAttribute("oasession")).getUserName() %></p>
<ul>
<li><a href="<%= c %>/oauser/ChangePassword.do"><oa:message key="password.title"/></a></li>
</ul>
<% } %>
</body>
</html>

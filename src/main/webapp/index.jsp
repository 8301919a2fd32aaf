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
<h3>Workflow definitions</h3>
<ul>
<li><a href="<%= c %>/workflow/NewWorkflow.do">New workflow</a></li>
<li><a href="<%= c %>/workflow/NewWfForm.do">New workflow form</a></li>
<li><a href="<%= c %>/workflow/NewWfFormItem.do">New workflow form variable</a></li>
<li><a href="<%= c %>/workflow/StartServerAction.do">Workflow engine: reload the definitions</a></li>
</ul>
<% } %>
</body>
</html>

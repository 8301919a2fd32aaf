<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/oa.tld" prefix="oa" %>
<%@ page import="com.telnovio.workflow.model.WfFormBean" %>
<%! String h(Object o) { return o == null ? "" : o.toString().replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;"); } %>
<% WfFormBean f = (WfFormBean) request.getAttribute("wfForm"); %>
<html>
<head><oa:head title="Workflow form"/></head>
<body>
<h2>Workflow form <%= h(f.getName()) %></h2>
<form method="post" action="SubmitWfForm.do" accept-charset="UTF-8">
<input type="hidden" name="action" value="1">
<input type="hidden" name="id" value="<%= h(f.getId()) %>">
<p>Name <input name="name" value="<%= h(f.getName()) %>"></p>
<p><input type="submit" value="Save"></p>
</form>
<p><a href="NewWfFormItem.do">New variable</a></p>
<h3>Variables</h3>
<%= request.getAttribute("items") %>
</body>
</html>

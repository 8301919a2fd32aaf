<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/oa.tld" prefix="oa" %>
<%@ page import="com.telnovio.workflow.model.WfFormItemBean" %>
<%! String h(Object o) { return o == null ? "" : o.toString().replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;"); } %>
<% WfFormItemBean v = (WfFormItemBean) request.getAttribute("wfFormItem"); %>
<html>
<head><oa:head title="Workflow form variable"/></head>
<body>
<h2>Workflow form variable <%= h(v.getTitle()) %></h2>
<form method="post" action="SubmitWfFormItem.do" accept-charset="UTF-8">
<input type="hidden" name="id" value="<%= h(v.getId()) %>">
<p>Form <select name="wfformid"><%= request.getAttribute("wfForms") %></select></p>
<p>Type <input name="type" value="<%= h(v.getType()) %>"> (1 = process variable)</p>
<p>Title <input name="title" value="<%= h(v.getTitle()) %>"></p>
<p>Name <input name="name" value="<%= h(v.getName()) %>"></p>
<p><input type="submit" value="Save"></p>
</form>
</body>
</html>

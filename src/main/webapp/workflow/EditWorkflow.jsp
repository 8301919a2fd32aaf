<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/oa.tld" prefix="oa" %>
<%@ page import="com.telnovio.workflow.model.Wf" %>
<%! String h(Object o) { return o == null ? "" : o.toString().replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;"); } %>
<% Wf wf = (Wf) request.getAttribute("workflow"); if (wf == null) wf = new Wf(); String id = wf.getId() == null ? "" : wf.getId().toString(); %>
<html>
<head><oa:head title="Workflow"/></head>
<body>
<h2>Workflow <%= h(wf.getWorkflowName()) %></h2>
<form method="post" action="SubmitWorkflow.do" accept-charset="UTF-8">
<input type="hidden" name="id" value="<%= id %>">
<p>Name <input name="WorkflowName" value="<%= h(wf.getWorkflowName()) %>"></p>
<% String tasks = (String) request.getAttribute("tasks"); %>
<p>First task <% if (tasks.equals("")) { %><input name="FirstTask" value="<%= h(wf.getFirstTask()) %>"> (node id in the XML file)<% } else { %><select name="FirstTask"><%= tasks %></select><% } %></p>
<p>Role <input name="Role" value="<%= h(wf.getRole()) %>"></p>
<p>Title parameter <input name="Item1" value="<%= h(wf.getItem1()) %>"></p>
<p>Form <select name="ViewAppId"><option value=""></option><%= request.getAttribute("wfForms") %></select></p>
<p>XML file <input name="fileName" value="<%= h(wf.getFileName()) %>"></p>
<p>Status <%= h(wf.getStatus()) %></p>
<p><input type="submit" value="Save"></p>
</form>
<% if (!id.equals("")) { %>
<p><a href="NewTask.do?wfid=<%= id %>">New task</a>
 | <a href="EnableWfDef.do?id=<%= id %>">Enable</a>
 | <a href="DisableWfDef.do?id=<%= id %>">Disable</a>
 | <a href="StartServerAction.do?wf=<%= id %>">Reload the engine</a></p>
<h3>Tasks</h3>
<%= request.getAttribute("wfTasks") %>
<% } %>
</body>
</html>

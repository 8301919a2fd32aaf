<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/oa.tld" prefix="oa" %>
<%@ page import="com.kuaichuan.wf.trace.graphics.TaskBean" %>
<%! String h(Object o) { return o == null ? "" : o.toString().replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;"); } %>
<%
TaskBean t = (TaskBean) request.getAttribute("task");
String id = t.getId();
String wfid = id.equals("") ? request.getParameter("wfid") : t.getWfId();
String[][] vars = (String[][]) request.getAttribute("pdfVars");
String[][] saved = (String[][]) request.getAttribute("savedPdfVars");
String[][] formulas = (String[][]) request.getAttribute("formulas");
if (formulas == null) formulas = new String[0][];
%>
<html>
<head><oa:head title="Task"/></head>
<body>
<h2>Task <%= h(t.getTask()) %> (<a href="EditWorkflow.do?id=<%= h(wfid) %>">workflow <%= h(t.getWfName()) %></a>)</h2>
<form method="post" action="SubmitTask.do" accept-charset="UTF-8">
<input type="hidden" name="id" value="<%= h(id) %>">
<input type="hidden" name="wfid" value="<%= h(wfid) %>">
<p>Name <input name="Task" value="<%= h(t.getTask()) %>"></p>
<p>Last task <select name="LastTask"><option value=""></option><% if (request.getAttribute("tasks") != null) { %><%= request.getAttribute("tasks") %><% } %></select></p>
<p>Select node <select name="ForkSel"><option value=""></option><% if (request.getAttribute("taskSel") != null) { %><%= request.getAttribute("taskSel") %><% } %></select></p>
<p>Message <input name="Msg" value="<%= h(t.getMsg()) %>"></p>
<p>Notes <textarea name="Notes"><%= h(t.getNotes()) %></textarea></p>
<p>Decision class <input name="DicisionClass" value="<%= h(t.getDicisionClass()) %>">
 type <input name="DicisionType" value="<%= h(t.getDicisionType()) %>">
 operator <input name="DicisionOperator" value="<%= h(t.getDicisionOperator()) %>">
 value <input name="DicisionValue" value="<%= h(t.getDicisionValue()) %>"></p>
<p>Business class <input name="BussinesClass" value="<%= h(t.getBussinesClass()) %>">
 handler bean <input name="HandleClass" value="<%= h(t.getHandleClass()) %>">
 page <input name="BussinesForm" value="<%= h(t.getBussinesForm()) %>"></p>
<p>Jump (2 = may) <input name="JumpSel" value="<%= h(t.getJumpSel()) %>">
 back (2 = may) <input name="BackSel" value="<%= h(t.getBackSel()) %>">
 end (Y = may not) <input name="EndSel" value="<%= h(t.getEndSel()) %>"></p>
<p>New process <input name="NewProcess" value="<%= h(t.getNewProcess()) %>">
 time limit <input name="TaskDt" value="<%= t.getTaskDT() %>"> unit (d/h) <input name="DtType" value="<%= h(t.getDtType()) %>"></p>
<% if (vars != null) { %>
<p>Variables
<% for (int i = 0; i < vars.length; i++) { boolean on = false; for (int j = 0; saved != null && j < saved.length; j++) on |= vars[i][0].equals(saved[j][0]); %>
<label><input type="checkbox" name="TaskVar" value="<%= h(vars[i][0]) %>"<%= on ? " checked" : "" %>><%= h(vars[i][1]) %></label>
<% } %></p>
<% } %>
<% if (!id.equals("")) { %>
<table>
<tr><th>type</th><th>param</th><th>operator</th><th>value</th><th>link</th><th></th></tr>
<% for (int i = 0; i <= formulas.length; i++) { String[] f = i < formulas.length ? formulas[i] : new String[6]; %>
<tr><td><input name="type<%= i + 1 %>" value="<%= h(f[1]) %>"></td><td><input name="param<%= i + 1 %>" value="<%= h(f[2]) %>"></td>
<td><input name="operator<%= i + 1 %>" value="<%= h(f[3]) %>"></td><td><input name="paramValue<%= i + 1 %>" value="<%= h(f[4]) %>"></td>
<td><input name="link<%= i + 1 %>" value="<%= h(f[5]) %>"></td>
<td><% if (i == formulas.length) { %><label><input type="checkbox" name="Count" value="<%= i + 1 %>">add</label><% } %></td></tr>
<% } %>
</table>
<input type="hidden" name="Count" value="<%= formulas.length %>">
<% } %>
<p><input type="submit" value="Save"></p>
</form>
<% if (!id.equals("")) { %>
<p><a href="NewForward.do?id=<%= h(id) %>">New route</a></p>
<h3>Routes</h3>
<%= request.getAttribute("forwards") %>
<% } %>
</body>
</html>

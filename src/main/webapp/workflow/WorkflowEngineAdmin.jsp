<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/oa.tld" prefix="oa" %>
<%@ page import="com.telnovio.http.AppSession,com.telnovio.workflow.api.ProcessEngine,com.kuaichuan.wf.trace.graphics.TaskBean,com.kuaichuan.wf.trace.graphics.Forward" %>
<%! String h(Object o) { return o == null ? "" : o.toString().replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;"); } %>
<% ProcessEngine engine = AppSession.getWfService(); String wf = request.getParameter("wf"); %>
<html>
<head><oa:head title="Workflow engine"/></head>
<body>
<h2>Workflow engine</h2>
<p id="msg"><%= h(request.getAttribute("msg")) %></p>
<form method="post" action="StartServerAction.do">
<p>Workflow id <input name="wf" value="<%= h(wf) %>"> <input type="submit" value="Reload the definitions"></p>
</form>
<% if (engine != null && wf != null && !wf.equals("")) {
	engine.getTaskDf().setWfid(wf);
	java.util.Vector<TaskBean> tasks = engine.getTaskDf().getTasks();
	if (tasks == null) { %>
<p id="notLoaded">Workflow <%= h(wf) %> is not loaded.</p>
<% } else { %>
<h3 id="loaded"><%= h(engine.getPdf().getName(wf)) %>, first task <%= h(engine.getPdf().getBegin(wf)) %></h3>
<table border="1">
<tr><th>id</th><th>name</th><th>type</th><th>routes (next, users, decision result)</th></tr>
<% for (TaskBean t : tasks) { %>
<tr class="node"><td><%= h(t.getId()) %></td><td><%= h(t.getTask()) %></td><td><%= h(t.getNodeType()) %></td><td>
<% for (Forward f : t.getForwards()) { %><span class="route"><%= h(f.getNextTask()) %> <%= h(f.getNextTaskName()) %> <%= h(f.getUserSel()) %> <%= h(f.getDicisionResult()) %></span>; <% } %>
</td></tr>
<% } %>
</table>
<% } } %>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/oa.tld" prefix="oa" %>
<%@ page import="com.telnovio.http.AppSession,com.telnovio.workflow.api.ProcessEngine,com.telnovio.workflow.impl.WfSession,org.springframework.jdbc.core.JdbcTemplate" %>
<%! String h(Object o) { return o == null ? "" : o.toString().replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace("'", "&#39;"); } %>
<%-- Task page that a process names (T_WORKFLOW_TASK.BussinesForm or the XML's jsp attribute); OpenRunTask forwards here. --%>
<% WfSession s = (WfSession) request.getAttribute("wfSession");
	ProcessEngine engine = AppSession.getWfService();
	engine.getTaskDf().setWfid(s.getWorkflow());
	String title = ((JdbcTemplate) AppSession.getApplicationContext().getBean("jdbcTemplate")).queryForObject("select item1 from wftaskinstance where universalid=?", String.class, s.getId());
	String chosen = request.getParameter("SelectNextTask"); %>
<html>
<head><oa:head title="Task"/></head>
<body>
<h2 id="task"><%= h(engine.getPdf().getName(s.getWorkflow())) %>: <%= h(engine.getTaskDf().getName(s.getTask())) %></h2>
<form id="wf" method="post" action="ChangeRunTask.do" accept-charset="UTF-8">
<oa:wfStatus/>
<p>Title <input name="<%= h(engine.getPdf().getItem(s.getWorkflow())) %>" value="<%= h(title) %>"></p>
<% if (engine.getTaskDf().getDisTasks(s.getTask()) != null) { %><div>Next step <oa:wfDecide id="DecideTask_" size="1"/></div><% } %>
<div>Jump to <oa:wfJump id="JumpTask_" size="1"/></div>
<p>Next users (a;b) <input id="users"></p>
<p>Counter-sign members (a,b or group names) <input id="cycleUsers"> owner <input id="cycleOwner"></p>
<p id="buttons"><%= s.getButtons() %> <input type="submit" value="Save" formaction="SaveRunTask.do"></p>
</form>
<h3>Opinions</h3>
<div id="opinions"><oa:wfHandle id="<%= s.getId() %>"/></div>
<p><textarea id="opinion" rows="3" cols="60"></textarea> <button type="button" id="save-opinion">Save opinion</button></p>
<script>
function wfGo(action) {
	var d = document.getElementById('DecideTask_'), j = document.getElementById('JumpTask_'), u = document.getElementById('users').value;
	document.getElementById('$$Users').value = u;
	document.getElementById('JumpUsers').value = u;
	document.getElementById('SelectCycleUser').value = document.getElementById('cycleUsers').value;
	document.getElementById('SelectCycleOwner').value = document.getElementById('cycleOwner').value;
	if (d) document.getElementById('DistTask').value = d.value;
	if (j) document.getElementById('JumpTask').value = j.value;
	var f = document.getElementById('wf');
	f.action = action;
	f.submit();
	return false;
}
var acts = { 'btn-user-send': 'ChangeRunTask.do', 'btn-role-send': 'ChangeRunTask.do', 'btn-send': 'ChangeRunTask.do', 'btn-to-last': 'BackRunTask.do', 'btn-jump': 'JumpRunTask.do',
	'btn-cycle-user-select': 'ChangeRunTask.do', 'btn-cycle-user-send': 'ChangeRunTask.do', 'btn-cycle-role-send': 'ChangeRunTask.do', 'btn-end-wf': 'EndUserWfInstance.do' };
for (var k in acts) { var a = document.getElementById(k); if (a) a.onclick = (function (t) { return function () { return wfGo(t); }; })(acts[k]); }
var step = document.getElementById('btn-step-select'), dec = document.getElementById('DecideTask_');
if (step) step.onclick = function () { location = 'OpenRunTask.do?id=<%= h(s.getId()) %>&SelectNextTask=' + dec.value; return false; };
if (dec && '<%= h(chosen) %>') dec.value = '<%= h(chosen) %>';
document.getElementById('save-opinion').onclick = function () {
	var x = new XMLHttpRequest();
	x.open('POST', 'AjaxSaveApproval.do');
	x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');
	x.onload = function () { document.getElementById('opinions').innerHTML = x.responseText; };
	x.send('id=<%= h(s.getId()) %>&content=' + encodeURIComponent(encodeURIComponent(document.getElementById('opinion').value)));
};
</script>
</body>
</html>

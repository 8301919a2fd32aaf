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
<h3>Navigation and system administration</h3>
<ul>
<li><a href="<%= c %>/NewPinDao.do">New channel</a></li>
<li><a href="<%= c %>/NewMenu.do">New menu</a></li>
<li><a href="<%= c %>/NewFolder.do">New menus in bulk</a></li>
<li><a href="<%= c %>/LoadPortal.do">My portal</a></li>
<li><a href="<%= c %>/LoadPindDao.do">My channels</a></li>
<li><a href="<%= c %>/EditMySoftFace.do">Skin and portal</a></li>
<li><a href="<%= c %>/NewAppContextBase.do">New application context</a></li>
<li><a href="<%= c %>/NewBookType.do">New book type</a></li>
<li><a href="<%= c %>/NewInforPubDict.do">New dictionary word</a></li>
<li><a href="<%= c %>/LogActionChart.do">Requests per action and month</a></li>
<li><a href="<%= c %>/LogUserChart.do">Requests per user and month</a></li>
<li><a href="<%= c %>/ReadPageFlow.do">Reload the pageflow</a></li>
</ul>
<h3>E-form pages (form "demo")</h3>
<ul>
<li><a href="<%= c %>/eform/LoadForCommbo.do">New record</a></li>
<li><form action="<%= c %>/eform/LoadForCommbo.do">Edit record <input name="id" size="6"> <input type="submit" value="Open"></form></li>
<li><form action="<%= c %>/eform/LoadForCommboBy5aiyou.do">New or edit record (5aiyou page) <input name="id" size="6"> <input type="submit" value="Open"></form></li>
<li><form action="<%= c %>/eform/Re.do">New or edit record, template from table eformtempl <input name="id" size="6"> <input type="submit" value="Open"></form></li>
<li><form action="<%= c %>/eform/LoadCommboForAjax.do">New or edit record, template from table eformtempl (ajax) <input name="id" size="6"> <input type="submit" value="Open"></form></li>
<li><form action="<%= c %>/eform/ReadForCommbo.do">Read record <input name="id" size="6"> <input type="submit" value="Open"></form></li>
<li><form action="<%= c %>/eform/LoadForCommboForAndroid.do"><input type="hidden" name="fid" value="demo">Record as JSON <input name="id" size="6"> <input type="submit" value="Open"></form></li>
<li><a href="<%= c %>/eform/LoadFormSet.do?fid=demo">Form definition as JSON</a></li>
</ul>
<h3>Definitions, groups and rights</h3>
<ul>
<li><a href="<%= c %>/content/NewForm.do">New e-form</a></li>
<li><a href="<%= c %>/content/NewFormItem.do">New form item</a></li>
<li><a href="<%= c %>/content/NewView.do">New view</a></li>
<li><a href="<%= c %>/admin/NewViewPage.do">New view page</a></li>
<li><a href="<%= c %>/ViewSqls/NewViewSqls.do">New view SQL row</a></li>
<li><form action="<%= c %>/admin/PermitRoleForMenu.do">Links of <input name="id" size="6"> <input type="submit" value="Menus">
<input type="submit" value="View buttons" formaction="<%= c %>/admin/PermitRoleForViewButton.do">
<input type="submit" value="E-forms" formaction="<%= c %>/admin/PermitEformSave.do">
<input type="submit" value="Form items" formaction="<%= c %>/admin/PermitEformItem.do"></form></li>
<li><a href="<%= c %>/oauser/NewGroup.do">New group</a></li>
<li><form action="<%= c %>/oauser/LoadTreeGroup.do">Groups below <oa:groupTree id="id"/> <input type="submit" value="Tree">
<input type="submit" value="XML" formaction="<%= c %>/oauser/AjaxGroup.do"> <a href="<%= c %>/oauser/LoadTreeGroup.do?id=0">All groups</a></form></li>
<li><a href="<%= c %>/oauser/SelectGroup.do">Pick a group</a></li>
<li><a href="<%= c %>/workflow/PickCycleUser.do">Pick counter-sign users</a></li>
<li><a href="<%= c %>/oauser/NewActionConfig.do">New action</a></li>
<li><form action="<%= c %>/oauser/SelectUserAction.do">Actions of user <input name="ids" size="6"> <input type="submit" value="Rights"></form></li>
</ul>
<h3>Workflow definitions</h3>
<ul>
<li><a href="<%= c %>/workflow/NewWorkflow.do">New workflow</a></li>
<li><a href="<%= c %>/workflow/NewWfForm.do">New workflow form</a></li>
<li><a href="<%= c %>/workflow/NewWfFormItem.do">New workflow form variable</a></li>
<li><a href="<%= c %>/workflow/StartServerAction.do">Workflow engine: reload the definitions</a></li>
</ul>
<h3>Attachments</h3>
<ul>
<li><form action="<%= c %>/content/OpenUpload.do">Folder attachments: folder <input name="path" size="10"> id <input name="id" size="6"> <input type="submit" value="Open"></form></li>
<li><form action="<%= c %>/content/RecordFiles.jsp">Attachments of a record of form "demo" <input type="hidden" name="path" value="demo_files"><input name="id" size="6"> <input type="submit" value="Open"></form></li>
</ul>
<h3>Workflow at work</h3>
<ul>
<li><a href="<%= c %>/workflow/StartWfList.do">Start a process</a></li>
<li><form action="<%= c %>/workflow/OpenRunTask.do">Task <input name="id" size="14"> <input type="submit" value="Open">
<input type="submit" value="Open e-form task" formaction="<%= c %>/eform/Hello.do">
<input type="submit" value="As JSON" formaction="<%= c %>/workflow/OpenRunTaskForAndroid.do">
<input type="submit" value="E-form task as JSON" formaction="<%= c %>/eform/HelloWfForAndroid.do"></form></li>
</ul>
<h3>Workflow: counter-sign, opinions, trace, administration</h3>
<ul>
<li><a href="<%= c %>/workflow/Inbox.jsp">Inbox</a> (<a href="<%= c %>/workflow/Inbox.jsp?type=2">sent</a>, <a href="<%= c %>/workflow/Inbox.jsp?type=3">started by me</a>)</li>
<li><form action="<%= c %>/workflow/WfTraceList.do">Trace of task <input name="id" size="14"> <input type="submit" value="List">
<input type="submit" value="Picture" formaction="<%= c %>/workflow/TraceImg.do"></form></li>
<li><form action="<%= c %>/workflow/ListWfSessionsByProcessInstanceId.do">Tasks of process instance <input name="id" size="14"> <input type="submit" value="List"></form></li>
<li><form action="<%= c %>/workflow/StopWfInstance.do">Process instances (a;b;) <input name="ids" size="30"> <input type="submit" value="Suspend">
<input type="submit" value="Resume" formaction="<%= c %>/workflow/ActivateWfInstance.do">
<input type="submit" value="End" formaction="<%= c %>/workflow/EndWfInstance.do"></form></li>
<li><form action="<%= c %>/workflow/StopTaskInstance.do">Task instances (a;b;) <input name="ids" size="30"> <input type="submit" value="Suspend">
<input type="submit" value="Resume" formaction="<%= c %>/workflow/ActivateTaskInstance.do">
<input type="submit" value="End" formaction="<%= c %>/workflow/EndTaskInstance.do"></form></li>
<li><form action="<%= c %>/workflow/DelRunTask.do">Delete task instances (a;b;) <input name="id" size="30"> <input type="submit" value="Delete"></form></li>
</ul>
<h3>List views</h3>
<ul>
<li><a href="<%= c %>/list.do?v=t_viewmenu">List (view t_viewmenu)</a></li>
<li><a href="<%= c %>/ListV4R1.do?v=t_viewmenu">List with exact filters</a></li>
<li><a href="<%= c %>/ListDlg.do?v=t_viewmenu">Picker list</a></li>
<li><a href="<%= c %>/ListImg.do?v=t_viewmenu">List with links</a></li>
<li><a href="<%= c %>/ListForAndroid.do?v=t_viewmenu">JSON list</a></li>
<li><a href="<%= c %>/ListForAndroid_.do?v=t_viewmenu">JSON list without titles</a></li>
<li><a href="<%= c %>/ListForPeixun.do?v=t_viewmenu">JSON list (training)</a></li>
<li><form method="get" action="<%= c %>/ListBbs.do">Replies: view <input name="v" size="12"> parent id <input name="id" size="8"> <input type="submit" value="List"></form></li>
<li><form method="post" action="<%= c %>/ViewSearchAdAction.do" accept-charset="UTF-8">Advanced search: view <input name="v" size="12"> <input type="hidden" name="Count" value="1">
title <input name="title1" size="8"> <select name="link11"><option>like</option><option>=</option></select> <input name="value1" size="8"> <input type="hidden" name="link21" value="and"> <input type="submit" value="Find"></form></li>
<li><a href="<%= c %>/CalendarList.do">Appointments of the month</a></li>
<li><a href="<%= c %>/CalendarView.do">Calendar of the month</a></li>
<li><a href="<%= c %>/CalendarViewDay.do">This day</a></li>
<li><a href="<%= c %>/CalendarViewWeek.do">This week</a></li>
<li><a href="<%= c %>/List1.do?v=t_viewmenu">List page</a></li>
<li><a href="<%= c %>/List6.do?v=t_viewmenu">List page with its form</a></li>
<li><a href="<%= c %>/ListPic.do?v=t_viewmenu">Picture list</a></li>
<li><a href="<%= c %>/ListforAjax.do?v=t_viewmenu">List part for Ajax</a></li>
<li><a href="<%= c %>/ListPicforAjax.do?v=t_viewmenu">Picture list part for Ajax</a></li>
<li><a href="<%= c %>/ListforAjaxMore.do?v=t_viewmenu">More rows for Ajax</a></li>
</ul>
<% } %>
</body>
</html>

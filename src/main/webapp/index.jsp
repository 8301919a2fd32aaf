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

<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/oa.tld" prefix="oa" %>
<%
	String[][] days = (String[][]) request.getAttribute("days");
	int yy = Integer.parseInt((String) request.getAttribute("yy"));
	int mm = Integer.parseInt((String) request.getAttribute("mm"));
	String action = (String) request.getAttribute("actionPath_");
	action = action.substring(action.lastIndexOf('/') + 1);
	boolean now = String.valueOf(yy).equals(request.getAttribute("currentYy")) && String.valueOf(mm).equals(request.getAttribute("currentMm"));
%>
<html>
<head><oa:head title="Calendar"/></head>
<body>
<%-- the mm parameter counts months from 0, the mm attribute from 1 --%>
<h2 id="month"><a href="<%= action %>?yy=<%= yy %>&amp;mm=<%= mm - 2 %>">&lt;</a> <%= yy %>-<%= mm %> <a href="<%= action %>?yy=<%= yy %>&amp;mm=<%= mm %>">&gt;</a></h2>
<table id="calendar" border="1">
<tr><th>日</th><th>一</th><th>二</th><th>三</th><th>四</th><th>五</th><th>六</th></tr>
<% for (int i = 0; i < days.length; i++) { %>
<tr>
<% for (int j = 0; j < 7; j++) { String d = days[i][j]; boolean today = now && d.matches("(<div>)?" + request.getAttribute("currentDd") + "(</div>.*)?"); %>
<td valign="top"<%= today ? " class=\"today\" bgcolor=\"#ffffcc\"" : "" %>><%= d %></td>
<% } %>
</tr>
<% } %>
</table>
</body>
</html>

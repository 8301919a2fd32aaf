<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="com.telnovio.model.ViewPageBean" %>
<%@ taglib uri="/WEB-INF/oa.tld" prefix="oa" %>
<%@ include file="/WEB-INF/h.jspf" %>
<% ViewPageBean p = (ViewPageBean) request.getAttribute("viewPage"); if (p == null) p = new ViewPageBean(); %>
<html>
<head><oa:head title="View page"/></head>
<body>
<h2>View page <%= h(p.getId()) %></h2>
<form method="post" action="SubmitViewPage.do" accept-charset="UTF-8">
<input type="hidden" name="action" value="<%= p.getId() == null ? 0 : 1 %>">
<input type="hidden" name="id" value="<%= h(p.getId()) %>">
<table>
<%= field("title", p.getTitle()) %>
<tr><td>content</td><td><textarea name="content" rows="8" cols="60"><%= h(p.getContent()) %></textarea></td></tr>
</table>
<p><input type="submit" value="Save"></p>
</form>
<% if (p.getId() != null) { %>
<h3>Menus</h3>
<%= request.getAttribute("viewmenus") %>
<p><a href="NewViewMenu.do?viewid=<%= h(p.getId()) %>">New menu</a></p>
<% } %>
</body>
</html>

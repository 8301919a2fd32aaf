<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="com.telnovio.model.ViewBean" %>
<%@ taglib uri="/WEB-INF/oa.tld" prefix="oa" %>
<%@ include file="/WEB-INF/h.jspf" %>
<% ViewBean v = (ViewBean) request.getAttribute("view"); if (v == null) v = new ViewBean(); %>
<html>
<head><oa:head title="View"/></head>
<body>
<h2>View <%= h(request.getAttribute("id")) %></h2>
<form method="post" action="SubmitView.do" accept-charset="UTF-8">
<input type="hidden" name="id" value="<%= h(request.getAttribute("id")) %>">
<table>
<%= field("appName", v.getAppName()) %>
<%= field("Name", v.getName()) %>
<%= field("SourceName", v.getSourceName()) %>
<%= field("TableName", v.getTableName()) %>
<%= field("ShowName", v.getShowName()) %>
<%= field("AddApp", v.getAddApp()) %>
<%= field("DelApp", v.getDelApp()) %>
<%= field("EditApp", v.getEditApp()) %>
<%= field("SeeApp", v.getSeeApp()) %>
<%= field("AddRole", v.getAddRole()) %>
<%= field("DelRole", v.getDelRole()) %>
<%= field("EditRole", v.getEditRole()) %>
<%= field("SeeRole", v.getSeeRole()) %>
<%= field("whereType", v.getWhereType()) %>
<%= field("AppWhereSql", v.getAppWhereSql()) %>
<%= field("Type", v.getType()) %>
<%= field("Catogory", v.getCatogory()) %>
<%= field("catogoryImpl", v.getCatogoryImpl()) %>
<%= field("CatogoryOption", v.getCatogoryOption()) %>
<tr><td>SortItem</td><td><oa:staticSelect name="SortItem" paraName="items" selectedValue="<%= v.getSortItem() %>"/></td></tr>
<%= field("BpmStatus", v.getBpmStatus()) %>
<%= field("RowNumberOption", v.getRowNumberOption()) %>
<%= field("SelectOption", v.getSelectOption()) %>
<%= field("Jsp", v.getJsp()) %>
<%= field("MenuOption", v.getMenuOption()) %>
<%= field("Detail", v.getDetail()) %>
<%= field("AdpaterForRow", v.getAdpaterForRow()) %>
<%= field("AdpaterForLayout", v.getAdpaterForLayout()) %>
<%= field("sqlbeforejoin", v.getSqlBeforeJoin()) %>
</table>
<% if (request.getAttribute("items") != null) { %>
<h3>Items</h3>
<p><oa:viewItemsCheckBox name="items"/></p>
<% } %>
<h3>Buttons</h3>
<%= rows("Count", request.getAttribute("buttons"), "actionname", "codetype", "actioncode", "actionrole") %>
<h3>SQL rows</h3>
<%= rows("Count1", request.getAttribute("viewSqls"), "item", "link1", "type", "itemvalue", "link2") %>
<p><input type="submit" value="Save"></p>
</form>
</body>
</html>

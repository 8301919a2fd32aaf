<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="com.telnovio.model.FormItemBean" %>
<%@ taglib uri="/WEB-INF/oa.tld" prefix="oa" %>
<%@ include file="/WEB-INF/h.jspf" %>
<% FormItemBean f = (FormItemBean) request.getAttribute("item"); String id = (String) request.getAttribute("id"); %>
<html>
<head><oa:head title="Form item"/></head>
<body>
<h2>Form item <%= h(id) %></h2>
<form method="post" action="SubmitFormItem.do" accept-charset="UTF-8">
<input type="hidden" name="id" value="<%= h(id) %>">
<table>
<%= field("appName", f.getAppName()) %>
<%= field("itemName", f.getItemName()) %>
<%= field("itemName_", f.getItemName_()) %>
<%= field("title", f.getTitle()) %>
<%= field("type", f.getType()) %>
<%= field("size", f.getSize()) %>
<%= field("width", f.getWidth()) %>
<%= field("inList", f.getInList()) %>
<%= field("listValueType", f.getListValueType()) %>
<%= field("listActionType", f.getListActionType()) %>
<%= field("listValueClass", f.getListValueClass()) %>
<%= field("position", id == null ? "" : String.valueOf(f.getPosition())) %>
<%= field("chartOption", f.getChartOption()) %>
<%= field("daoOption", f.getDaoOption()) %>
<%= field("autoValueType", f.getAutoValueType()) %>
<%= field("param1", f.getParam1()) %>
<%= field("param2", f.getParam2()) %>
<%= field("formatType", f.getFormatType()) %>
</table>
<p><input type="submit" value="Save"></p>
</form>
<% String[][] dicts = (String[][]) request.getAttribute("dicts");
if (dicts != null) { %>
<h3>Codes</h3>
<p>Select: <oa:lib2Select name="code" id="<%= id %>" initValue=""/></p>
<table>
<% for (int i = 0; i < dicts.length; i++) { %>
<tr><td><form method="post" action="UpdateFormItemDict.do" accept-charset="UTF-8">
<input type="hidden" name="index" value="<%= i %>"><input type="hidden" name="id" value="<%= h(dicts[i][0]) %>">
<input name="itemcode<%= i %>" value="<%= h(dicts[i][1]) %>"> <input name="itemvalue<%= i %>" value="<%= h(dicts[i][2]) %>">
<input type="submit" value="Save"> <a href="DelFormItemDict.do?id=<%= h(dicts[i][0]) %>">Delete</a>
</form></td></tr>
<% } %>
</table>
<form method="post" action="SubmitFormItemDict.do" accept-charset="UTF-8">
<input type="hidden" name="id" value="<%= h(id) %>">
<input name="itemcode"> <input name="itemvalue"> <input type="submit" value="Add">
</form>
<% } %>
</body>
</html>

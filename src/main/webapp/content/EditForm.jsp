<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="com.telnovio.model.FormBean" %>
<%@ taglib uri="/WEB-INF/oa.tld" prefix="oa" %>
<%@ include file="/WEB-INF/h.jspf" %>
<% FormBean f = (FormBean) request.getAttribute("formBean"); %>
<html>
<head><oa:head title="E-form"/></head>
<body>
<h2>E-form <%= h(request.getAttribute("id")) %></h2>
<form method="post" action="SubmitForm.do" accept-charset="UTF-8">
<input type="hidden" name="id" value="<%= h(request.getAttribute("id")) %>">
<table>
<%= field("appName", f.getAppName()) %>
<%= field("name", f.getName()) %>
<%= field("source", f.getSource()) %>
<%= field("mainTable", f.getMainTable()) %>
<%= field("viewName", f.getViewName()) %>
<%= field("fileId", f.getFileId()) %>
<%= field("filePath", f.getFilePath()) %>
<%= field("iAddClassName", f.getIAddClassName()) %>
<%= field("iLoadClassName", f.getILoadClassName()) %>
<%= field("iSaveClassName", f.getISaveClassName()) %>
<%= field("addInterceptor", f.getAddInterceptor()) %>
<%= field("saveInterceptor", f.getSaveInterceptor()) %>
<%= field("templFile", f.getTemplFile()) %>
<%= field("templFileRead", f.getTemplFileRead()) %>
<%= field("keyType", f.getKeyType()) %>
</table>
<h3>Details</h3>
<%= rows("Count", request.getAttribute("formidetails"), "detailName", "detailType", "detailParam1") %>
<h3>Item objects</h3>
<%= rows("Count1", request.getAttribute("formitemobjects"), "name", "type", "dictKey", "param1", "param2", "param3") %>
<h3>Lists</h3>
<%= rows("Count2", request.getAttribute("views"), "keyName", "listType", "viewName") %>
<p><input type="submit" value="Save"></p>
</form>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/oa.tld" prefix="oa" %>
<%-- attachments of one e-form record: id is the record's id, path the form's file path (eform.filepath) --%>
<% String id = request.getParameter("id"), path = request.getParameter("path"); %>
<html>
<head><oa:head title="Record attachments"/></head>
<body>
<h2>Attachments of record <%= com.telnovio.util.IBStr.encodeHTML(id + " (" + path + ")") %></h2>
<oa:file id="<%= id %>" path="<%= path %>"/>
<h3>As shown to readers</h3>
<div id="read"><oa:fileRead id="<%= id %>" path="<%= path %>"/></div>
<script src="<%= request.getContextPath() %>/content/attach.js"></script>
</body>
</html>

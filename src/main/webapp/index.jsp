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
<h3>Attachments</h3>
<ul>
<li><form action="<%= c %>/content/OpenUpload.do">Folder attachments: folder <input name="path" size="10"> id <input name="id" size="6"> <input type="submit" value="Open"></form></li>
<li><form action="<%= c %>/content/RecordFiles.jsp">Attachments of a record of form "demo" <input type="hidden" name="path" value="demo_files"><input name="id" size="6"> <input type="submit" value="Open"></form></li>
</ul>
<% } %>
</body>
</html>

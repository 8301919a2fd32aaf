<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/oa.tld" prefix="oa" %>
<%@ include file="/WEB-INF/h.jspf" %>
<html>
<head><oa:head title="Form items"/>
<script>function a(id) { document.forms[0].submit(); }</script></head>
<body>
<h2>Form items of <%= h(request.getParameter("id")) %></h2>
<form method="post" action="AddUserFormItem.do">
<input type="hidden" name="id" value="<%= h(request.getParameter("id")) %>">
<oa:permitEformItemCheckBox/>
<p><input type="submit" value="Save"></p>
</form>
</body>
</html>

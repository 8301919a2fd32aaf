<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/oa.tld" prefix="oa" %>
<html>
<head><oa:head title="Workflow form"/></head>
<body>
<h2>New workflow form</h2>
<form method="post" action="SubmitWfForm.do" accept-charset="UTF-8">
<input type="hidden" name="action" value="0">
<p>Name <input name="name"></p>
<p><input type="submit" value="Save"></p>
</form>
</body>
</html>

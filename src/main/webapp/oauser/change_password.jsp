<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/oa.tld" prefix="oa" %>
<html>
<head><oa:head title="Password"/></head>
<body>
<h2><oa:message key="password.title"/></h2>
<form method="post" action="SubmitChangePassword.do">
<oa:token/>
<input type="hidden" name="user_name" value="<%= request.getAttribute("userName") %>">
<p><oa:message key="password.old"/> <input type="password" name="password"></p>
<p><oa:message key="password.new"/> <input type="password" name="password1"></p>
<p><oa:message key="password.again"/> <input type="password" name="password2"></p>
<p><input type="submit" value="OK"></p>
</form>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/oa.tld" prefix="oa" %>
<html>
<head><oa:head title="New channel"/></head>
<body>
<h2>New channel</h2>
<form method="post" action="SubmitPinDao.do" accept-charset="UTF-8">
<input type="hidden" name="new" value="0">
<p>Code <input type="text" name="MenuID"></p>
<p>Name <input type="text" name="MenuName"></p>
<p>URL <input type="text" name="MenuURL" value="LoadQQMenu.do"></p>
<p>Image <input type="text" name="Image"></p>
<p>Position <input type="text" name="Pos"></p>
<p>Role <input type="text" name="Role" value="0"></p>
<p><input type="submit" value="Save"></p>
</form>
</body>
</html>

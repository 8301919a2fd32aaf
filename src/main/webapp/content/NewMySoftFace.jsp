<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/oa.tld" prefix="oa" %>
<html>
<head><oa:head title="Skin and portal"/></head>
<body>
<h2>Skin and portal of <%= request.getAttribute("userName") %></h2>
<form method="post" action="SubmitMySoftFace.do">
<input type="hidden" name="action" value="0">
<p>Skin <select name="MySel"><option>1</option><option>2</option></select></p>
<p>Menu <select name="MyMenuSel"><option>1</option><option>2</option></select></p>
<p>Channels <select name="MyPinDaoSel"><option>1</option><option>2</option></select></p>
<p>Portal <select name="MyPortalSel"><option>1</option><option>2</option></select></p>
<p><input type="submit" value="Save"></p>
</form>
</body>
</html>

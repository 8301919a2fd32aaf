<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/oa.tld" prefix="oa" %>
<% String c = request.getContextPath(); %>
<html>
<head><oa:head title="Portal 2"/></head>
<body>
<h2 id="portal">Portal 2</h2>
<p><a href="<%= c %>/">Home</a> <a href="<%= c %>/EditMySoftFace.do">Skin and portal</a></p>
<iframe name="left" src="<%= c %>/LoadPindDao.do" width="20%" height="500"></iframe>
<iframe name="doc1" width="75%" height="500"></iframe>
</body>
</html>

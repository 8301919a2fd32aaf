<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/oa.tld" prefix="oa" %>
<% String c = request.getContextPath(); Object done = request.getAttribute("sucessCode"); %>
<html>
<head><oa:head title="OA"/></head>
<body>
<% if (done != null) { %><p id="sucessCode"><%= done %></p><% } %>
<p><a href="<%= c %>/">Home</a> <a href="<%= c %>/EditMySoftFace.do">Skin and portal</a></p>
<iframe name="pindao" src="<%= c %>/LoadPindDao.do" width="100%" height="50"></iframe>
<iframe name="left" width="25%" height="500"></iframe>
<iframe name="doc1" width="70%" height="500"></iframe>
</body>
</html>

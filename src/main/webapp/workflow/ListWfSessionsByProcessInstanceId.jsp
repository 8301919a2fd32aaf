<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/oa.tld" prefix="oa" %>
<%-- ListWfSessionsByProcessInstanceId: the engine's sessions of a process instance (attribute wfSessions). --%>
<html>
<head><oa:head title="Tasks of a process instance"/></head>
<body>
<h2>Tasks of process instance <%= String.valueOf(request.getParameter("id")).replace("<", "&lt;") %></h2>
<oa:listWfSessionsByProcessInstanceId/>
</body>
</html>

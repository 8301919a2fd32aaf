<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/oa.tld" prefix="oa" %>
<%@ include file="/WEB-INF/h.jspf" %>
<%-- WfTraceList: the opinions given on a task instance and the steps of its process without one. --%>
<html>
<head><oa:head title="Trace"/></head>
<body>
<h2>Opinions</h2>
<div id="approvals"><%= request.getAttribute("approvals") %></div>
<h2>Steps without an opinion</h2>
<div id="approvalsNo"><%= request.getAttribute("approvalsNo") %></div>
<p><img alt="trace" src="TraceImg.do?id=<%= h(request.getParameter("id")) %>"></p>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/oa.tld" prefix="oa" %>
<html>
<head><oa:head title="Groups"/>
<script>function ok() { var s = document.getElementById('group'); if (window.opener && window.opener.selectGroup) window.opener.selectGroup(s.value, s.options[s.selectedIndex].text); window.close(); }</script></head>
<body>
<h2>Groups</h2>
<p><select id="group" size="12"><%= request.getAttribute("groups") %></select></p>
<p><input type="button" value="OK" onclick="ok()"></p>
</body>
</html>

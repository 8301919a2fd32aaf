<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="com.telnovio.model.SoftFace" %>
<%@ taglib uri="/WEB-INF/oa.tld" prefix="oa" %>
<%! static String o(String value, String now) { return "<option" + (value.equals(now) ? " selected" : "") + ">" + value + "</option>"; } %>
<% SoftFace f = (SoftFace) request.getAttribute("mySoftFace"); %>
<html>
<head><oa:head title="Skin and portal"/></head>
<body>
<h2>Skin and portal of <%= request.getAttribute("userName") %></h2>
<form method="post" action="SubmitMySoftFace.do">
<input type="hidden" name="action" value="1">
<p>Skin <select name="MySel"><%= o("1", f.getSoftFace()) %><%= o("2", f.getSoftFace()) %></select></p>
<p>Menu <select name="MyMenuSel"><%= o("1", f.getMenuSel()) %><%= o("2", f.getMenuSel()) %></select></p>
<p>Channels <select name="MyPinDaoSel"><%= o("1", f.getPinDaoSel()) %><%= o("2", f.getPinDaoSel()) %></select></p>
<p>Portal <select name="MyPortalSel"><%= o("1", f.getPortalSel()) %><%= o("2", f.getPortalSel()) %></select></p>
<p><input type="submit" value="Save"></p>
</form>
<p><a href="<%= request.getContextPath() %>/LoadPortal.do">My portal</a></p>
</body>
</html>

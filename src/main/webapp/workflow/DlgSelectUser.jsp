<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/oa.tld" prefix="oa" %>
<%@ include file="/WEB-INF/h.jspf" %>
<%-- The tree script dtree.js that initJSCode calls is not in the tree: the object d below stands in for it. --%>
<% String[][] groups = (String[][]) request.getAttribute("groups"); %>
<html>
<head><oa:head title="Users"/>
<script>function ok() { var s = document.getElementById('users'), v = []; for (var i = 0; i < s.options.length; i++) if (s.options[i].selected) v.push(s.options[i].value);
if (window.opener) window.opener.document.getElementById('<%= h(request.getParameter("field")) %>').value = v.join(','); window.close(); }</script></head>
<body>
<h2>Users</h2>
<table><tr><td valign="top"><script>
var d = { depth: {}, add: function(id, pid, name) { var n = pid == -1 ? 0 : (this.depth[pid] || 0) + 1; this.depth[id] = n;
	document.write("<div>" + new Array(n + 1).join("&nbsp;&nbsp;&nbsp;&nbsp;") + name + "</div>"); } };
<%= request.getAttribute("initJSCode") %>
</script>
<ul><% for (int i = 0; i < groups.length; i++) { %><li id="g<%= h(groups[i][1]) %>"><%= h(groups[i][0]) %></li><% } %></ul></td>
<td valign="top"><oa:staticSelectMultiple name="users" paraName="users" size="15" style="width:200px"/>
<p><input type="button" value="OK" onclick="ok()"></p></td></tr></table>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/oa.tld" prefix="oa" %>
<%-- The tree script dtree.js that the tree actions' initJSCode calls is not in the tree: the object d below stands in for it and writes one indented line per d.add(...) node. --%>
<html>
<head><oa:head title="Tree"/></head>
<body>
<script>
var d = {
	depth: {},
	add: function(id, pid, name, url, title, target) {
		var n = pid == -1 ? 0 : (this.depth[pid] || 0) + 1, pad = "";
		this.depth[id] = n;
		for (var i = 0; i < n; i++) pad += "&nbsp;&nbsp;&nbsp;&nbsp;";
		document.write("<div>" + pad + (url && name.indexOf("<a ") < 0 ? "<a href=\"" + url + "\" target=\"" + target + "\">" + name + "</a>" : name) + "</div>");
	}
};
<%= request.getAttribute("initJSCode") %>
</script>
</body>
</html>

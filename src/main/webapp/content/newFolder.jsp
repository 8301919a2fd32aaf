<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/oa.tld" prefix="oa" %>
<%! static String v(Object o) { return o == null ? "" : o.toString().replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;"); } %>
<% String[][] pindaos = (String[][]) request.getAttribute("pindaoList"); %>
<html>
<head><oa:head title="New menus"/></head>
<body>
<h2>New menus</h2>
<form method="post" action="SubmitMenu.do" accept-charset="UTF-8">
<input type="hidden" name="MenuURL" value=""><input type="hidden" name="Image" value=""><input type="hidden" name="ViewAppName" value=""><input type="hidden" name="Arg" value="">
<p>Channel <select name="PinDao" onchange="loadMenus(this.value)"><option value=""></option>
<% for (String[] p : pindaos) { %><option value="<%= v(p[1]) %>"><%= v(p[0]) %></option>
<% } %></select></p>
<p>Parent <select name="Pid" id="Pid"><option value="0">(top)</option></select></p>
<p>Names<br><textarea name="content" rows="6" cols="40"></textarea></p>
<p>Separator <input type="text" name="separator" value=","></p>
<p>Position <input type="text" name="Pos" value="1"></p>
<p>Role <input type="text" name="Role" value="0"></p>
<p><input type="submit" value="Save"></p>
</form>
<script>
function loadMenus(book) {
	var x = new XMLHttpRequest();
	x.open("GET", "AjaxMenu.do?id=" + encodeURIComponent(book));
	x.onload = function() {
		var s = document.getElementById("Pid"), ms = x.responseXML.getElementsByTagName("menu");
		s.length = 1;
		for (var i = 0; i < ms.length; i++) s.add(new Option(ms[i].getAttribute("title"), ms[i].getAttribute("value")));
	};
	x.send();
}
</script>
</body>
</html>

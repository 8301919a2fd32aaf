<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="com.telnovio.model.MenuBean" %>
<%@ taglib uri="/WEB-INF/oa.tld" prefix="oa" %>
<%! static String v(Object o) { return o == null ? "" : o.toString().replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;"); } %>
<% MenuBean m = (MenuBean) request.getAttribute("menu");
   String id = (String) request.getAttribute("id");
   String[][] pindaos = (String[][]) request.getAttribute("pindaos");
   String[][] views = (String[][]) request.getAttribute("views");
   String menus = (String) request.getAttribute("menus"); %>
<html>
<head><oa:head title="Menu"/></head>
<body>
<h2><%= id == null ? "New menu" : "Menu " + v(id) %></h2>
<form method="post" action="SubmitMenu.do" accept-charset="UTF-8">
<input type="hidden" name="id" value="<%= v(id) %>">
<p>Channel <% if (pindaos == null) { %><input type="text" name="PinDao" value="<%= v(m.getPinDao()) %>">
<% } else { %><select name="PinDao" onchange="loadMenus(this.value)"><option value=""></option>
<% for (String[] p : pindaos) { %><option value="<%= v(p[1]) %>"><%= v(p[0]) %></option>
<% } %></select><% } %></p>
<p>Parent <select name="Pid" id="Pid"><option value="0">(top)</option><%= menus == null ? "" : menus %></select></p>
<p>Name <input type="text" name="MenuName" value="<%= v(m.getMenuName()) %>"></p>
<p>URL <input type="text" name="MenuURL" value="<%= v(m.getMenuURL()) %>"></p>
<p>View <% if (views == null) { %><input type="text" name="ViewAppName" value="<%= v(m.getViewAppName()) %>">
<% } else { %><select name="ViewAppName"><option value=""></option>
<% for (String[] w : views) { %><option value="<%= v(w[0]) %>"><%= v(w[0]) %></option>
<% } %></select><% } %></p>
<p>Parameter <input type="text" name="Arg" value="<%= v(m.getParameter()) %>"></p>
<p>Image <input type="text" name="Image" value="<%= v(m.getImage()) %>"></p>
<p>Position <input type="text" name="Pos" value="<%= id == null ? "" : String.valueOf(m.getPos()) %>"></p>
<p>Role <input type="text" name="Role" value="<%= m.getRole() == null || m.getRole().equals("") ? "0" : v(m.getRole()) %>"></p>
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

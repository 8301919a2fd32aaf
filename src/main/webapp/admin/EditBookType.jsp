<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="com.telnovio.model.BookTypeBean" %>
<%@ taglib uri="/WEB-INF/oa.tld" prefix="oa" %>
<%! static String v(Object o) { return o == null ? "" : o.toString().replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;"); } %>
<% BookTypeBean t = (BookTypeBean) request.getAttribute("bookType");
   String id = (String) request.getAttribute("id"); %>
<html>
<head><oa:head title="Book type"/></head>
<body>
<h2><%= id == null ? "New book type" : "Book type " + v(id) %></h2>
<form method="post" action="SubmitBookType.do" accept-charset="UTF-8">
<input type="hidden" name="id" value="<%= v(id) %>">
<p>Title <input type="text" name="title" value="<%= v(t.getTitle()) %>"></p>
<% if (id != null) { %><p>Channels <oa:staticCheckBox name="books" paraName="books" selected="savedBooks"/></p><% } %>
<p><input type="submit" value="Save"></p>
</form>
</body>
</html>

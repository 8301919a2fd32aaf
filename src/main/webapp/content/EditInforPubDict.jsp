<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="com.telnovio.model.InforPubDictBean" %>
<%@ taglib uri="/WEB-INF/oa.tld" prefix="oa" %>
<%! static String v(Object o) { return o == null ? "" : o.toString().replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;"); } %>
<% InforPubDictBean d = (InforPubDictBean) request.getAttribute("inforPubDict");
   String id = (String) request.getAttribute("id"); %>
<html>
<head><oa:head title="Dictionary"/></head>
<body>
<h2><%= id == null ? "New dictionary word" : "Dictionary word " + v(id) %></h2>
<form method="post" action="SubmitInforPubDict.do" accept-charset="UTF-8">
<input type="hidden" name="id" value="<%= v(id) %>">
<p>Dictionary <input type="text" name="wordName" value="<%= v(d.getWordName()) %>"></p>
<p>Word <input type="text" name="wordValue" value="<%= v(d.getWordValue()) %>"></p>
<p>Notes <input type="text" name="notes" value="<%= v(d.getNotes()) %>"></p>
<p><input type="submit" value="Save"></p>
</form>
<% if (id != null) { %>
<p>Words of this dictionary: <oa:libSelect name="word" key="<%= d.getWordName() %>" initValue="<%= id %>"/></p>
<% } %>
<h3>Several words</h3>
<form method="post" action="SubmitInforPubDict.do" accept-charset="UTF-8">
<p>Dictionary <input type="text" name="wordName" value="<%= v(d.getWordName()) %>"></p>
<p>Words<br><textarea name="content" rows="5" cols="40"></textarea></p>
<p>Separator <input type="text" name="separator" value=","></p>
<p>Notes <input type="text" name="notes"></p>
<p><input type="submit" value="Save all"></p>
</form>
</body>
</html>

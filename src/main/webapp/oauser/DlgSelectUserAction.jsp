<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="java.util.*" %>
<%@ taglib uri="/WEB-INF/oa.tld" prefix="oa" %>
<%@ include file="/WEB-INF/h.jspf" %>
<% String[][] saved = (String[][]) request.getAttribute("savedActions");
Set<String> s = new HashSet<String>(); for (int i = 0; i < saved.length; i++) s.add(saved[i][0]);
Map m = (Map) request.getAttribute("hashMap"); %>
<html>
<head><oa:head title="Actions of a user"/></head>
<body>
<h2>Actions of user <%= h(request.getAttribute("id")) %></h2>
<form method="post" action="SubmitSelectUserAction.do" accept-charset="UTF-8">
<input type="hidden" name="id" value="<%= h(request.getAttribute("id")) %>">
<% for (Iterator it = new TreeMap(m).entrySet().iterator(); it.hasNext();) { Map.Entry e = (Map.Entry) it.next(); String[][] acts = (String[][]) e.getValue(); %>
<h3><%= h(e.getKey()) %></h3>
<% for (int i = 0; i < acts.length; i++) { %><div><input type="checkbox" name="UserAction" value="<%= h(acts[i][0]) %>"<%= s.contains(acts[i][0]) ? " checked" : "" %>> <%= h(acts[i][1]) %> (<%= h(acts[i][0]) %>, <%= h(acts[i][2]) %>)</div>
<% } } %>
<p><input type="submit" value="Save"></p>
</form>
</body>
</html>

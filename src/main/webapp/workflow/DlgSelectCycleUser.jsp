<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/oa.tld" prefix="oa" %>
<%@ include file="/WEB-INF/h.jspf" %>
<%-- The inputUser tag calls jQuery's $(...).click and a page function dUser; jQuery is not in the tree: the one-line $ below stands in for the part the tag uses. --%>
<html>
<head><oa:head title="Counter-sign users"/>
<script>
function $(s) { var e = document.getElementById(s.substring(1)); return { click: function(f) { e.onclick = f; } }; }
function dUser(id) { window.open('PickUserDlgAction.do?field=' + id, 'users', 'width=500,height=500'); }
</script></head>
<body>
<h2>Counter-sign users: <span id="groupName"><%= h(request.getAttribute("group")) %></span></h2>
<form method="post" action="PickCycleUser.do" accept-charset="UTF-8">
<p>Group <oa:htmlSelect name="group" table="t_group" id="groupname" title="groupname"/> <input type="submit" value="List"></p>
<p>Users <oa:inputUser id="hideUsers" value="usersSeled"/></p>
<p>Owners <oa:inputUser id="hideUsersOwner" value="usersOwnerSeled"/></p>
</form>
<form method="post" action="PickCycleUser.do" accept-charset="UTF-8"><input type="hidden" name="group" value="列出群组"><input type="submit" value="列出群组"></form>
<oa:staticSelectMultiple name="users" paraName="users" size="15" style="width:200px"/>
</body>
</html>

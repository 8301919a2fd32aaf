<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="java.util.*" %>
<%@ taglib uri="/WEB-INF/oa.tld" prefix="oa" %>
<% HashMap m = (HashMap) request.getAttribute("hashMap"); %>
<html>
<head><oa:head title="Select"/>
<script type="text/javascript">
function selectRow(id, index, i, result) {
	if (window.opener && window.opener.document.getElementById(result)) window.opener.document.getElementById(result).value = id;
	window.close();
}
</script>
</head>
<body>
<oa:viewDlgBody/>
<ul id="pager"><oa:viewPager/></ul>
</body>
</html>

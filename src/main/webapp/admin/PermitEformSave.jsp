<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/oa.tld" prefix="oa" %>
<%@ include file="/WEB-INF/h.jspf" %>
<html>
<head><oa:head title="E-forms"/></head>
<body>
<h2>E-forms saved by <%= h(request.getParameter("id")) %></h2>
<oa:pertmitEformCheckBox/>
<h3>Items</h3>
<oa:pertmitEformItemCheckBox/>
</body>
</html>

<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/oa.tld" prefix="oa" %>
<html>
<head><oa:head title="List"/></head>
<body>
<oa:viewImgBody/>
<ul id="pager"><oa:viewPager/></ul>
</body>
</html>

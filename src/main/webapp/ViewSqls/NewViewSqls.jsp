<%@ include file="/ViewSqls/EditViewSqls.jsp" %>

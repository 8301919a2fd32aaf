<%@ include file="/admin/EditViewPage.jsp" %>

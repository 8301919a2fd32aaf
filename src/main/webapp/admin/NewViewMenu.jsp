<%@ include file="/admin/EditViewMenu.jsp" %>

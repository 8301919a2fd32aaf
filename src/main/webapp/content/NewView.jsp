<%@ include file="/content/EditView.jsp" %>

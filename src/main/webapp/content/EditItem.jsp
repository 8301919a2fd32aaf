<%@ include file="/content/EditFormItem.jsp" %>

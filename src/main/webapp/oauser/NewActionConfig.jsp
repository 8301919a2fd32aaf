<%@ include file="/oauser/EditActionConfig.jsp" %>

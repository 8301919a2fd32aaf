<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ page import="java.net.URLEncoder,com.telnovio.upload.view.FileInfo,com.telnovio.util.IBStr" %>
<%@ taglib uri="/WEB-INF/oa.tld" prefix="oa" %>
<%-- folder attachments of attachfiles/<path>/<id>/: UploadServlet, OpenUpload and DeleteFileServlet forward here --%>
<% String path = String.valueOf(request.getAttribute("path")), id = String.valueOf(request.getAttribute("id"));
   String q = "path=" + URLEncoder.encode(path, "UTF-8") + "&id=" + URLEncoder.encode(id, "UTF-8");
   java.util.List list = (java.util.List) request.getAttribute("list"); %>
<html>
<head><oa:head title="Attachments"/></head>
<body>
<h2>Attachments of <%= IBStr.encodeHTML(path + "/" + id) %></h2>
<% if (request.getAttribute("actionMsg") != null) { %><p id="actionMsg"><%= IBStr.encodeHTML((String) request.getAttribute("actionMsg")) %></p><% } %>
<p>Files: <span id="count"><%= list == null ? 0 : list.size() %></span>, <span id="size"><%= request.getAttribute("size") %></span> bytes; last upload <span id="progress"><%= session.getAttribute("_uploadinfo") == null ? "-" : session.getAttribute("_uploadinfo") %></span></p>
<table border="1">
<tr><th>Name</th><th>Size</th><th></th></tr>
<% for (int i = 0; list != null && i < list.size(); i++) { FileInfo f = (FileInfo) list.get(i); String n = "&fileName=" + URLEncoder.encode(f.getFileName(), "UTF-8"); %>
<tr><td><%= IBStr.encodeHTML(f.getFileName()) %></td><td><%= f.getFileSize() %></td>
<td><a href="ShowImage.do?<%= q + n %>">download</a> | <a href="DeleteFileServlet.do?<%= q + n %>">delete</a></td></tr>
<% } %>
</table>
<form action="UploadServlet.do?<%= q %>" method="post" enctype="multipart/form-data">
<input type="file" name="file1"> <input type="file" name="file2"> <input type="submit" value="Upload">
</form>
<p><a href="uploadinfo.jsp" target="_blank">Upload progress</a></p>
</body>
</html>

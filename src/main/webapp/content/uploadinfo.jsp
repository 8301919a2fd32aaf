<%@ page contentType="text/plain; charset=UTF-8" pageEncoding="UTF-8" %><%-- progress of the running upload, written by UploadListener --%><%= session.getAttribute("_uploadinfo") %>

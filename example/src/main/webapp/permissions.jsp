<%@ page contentType="text/plain" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="mp" uri="http://mp.com/utils/web" %>
logged=<mp:isLogged>yes</mp:isLogged> editor=<mp:hasPermission permission=" admin  editor ">yes</mp:hasPermission>

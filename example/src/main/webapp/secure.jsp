<%@ page contentType="text/plain" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="mp" uri="http://mp.com/utils/web" %>
<mp:checkPermission permission="admin" onerror="permissions.jsp"/>
secret for admins

<%@ page contentType="text/plain" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="db" uri="http://mp.com/utils/db" %><%@ taglib prefix="mp" uri="http://mp.com/utils/web" %>
<db:update var="updated" sql="UPDATE emp SET salary = ? WHERE name = ?"><db:param value="${param.salary}"/><db:param>Bob</db:param></db:update>
<db:query var="salary" name="salary"><db:param value="Bob"/></db:query>
<db:query var="names" result="column" scope="request">SELECT name FROM emp WHERE salary > ? ORDER BY id<db:param value="${150}"/></db:query>
updated=${updated} salary=${salary} names=${mp:join(requestScope.names, ',')}

<%@ page contentType="text/plain" %><%@ taglib prefix="skin" uri="http://bellavel.com/utils/skins" %>
<skin:skin page="${param.page}"/>

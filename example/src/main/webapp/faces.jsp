<%@ page contentType="text/plain" %><%@ taglib prefix="mp" uri="http://mp.com/utils/web" %>
<mp:faces>name=${facesRequest.get('name')} bean=${mp:getJSFBean('demo').name}</mp:faces>

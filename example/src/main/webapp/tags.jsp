<%@ page contentType="text/plain" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="mp" uri="http://mp.com/utils/web" %><%@ taglib prefix="t" tagdir="/WEB-INF/tags" %>
<mp:listAdd var="numbers" item="${3}"/><mp:listAdd var="numbers" item="${10}"/><mp:listAdd var="numbers" item="${7}"/>
<mp:listAdd var="numbers" item="${1}" index="0"/>
<mp:select var="big" items="${numbers}" expression="this > 4"/>
<mp:selectFirst var="first" items="${numbers}" expression="this > 4"/>
<t:template name="card">(${args.title}<mp:templateVar name="twice" value="${args.n * 2}"/>/${vars.twice})</t:template>
numbers=${mp:join(numbers, ',')} big=${mp:join(big, ',')} first=${first}
template=<mp:callTemplate var="card" scope="request">
	<mp:templateParam name="title"><mp:callTemplate var="card" scope="request"><mp:templateParam name="title" value="inner"/></mp:callTemplate></mp:templateParam>
	<mp:templateParam name="n" value="${2}"/>
</mp:callTemplate>

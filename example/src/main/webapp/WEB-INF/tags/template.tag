<%@ tag body-content="scriptless" %><%@ attribute name="name" required="true" %><%
// keeps this tag's body as a template for mp:callTemplate
request.setAttribute(name, getJspBody()); %>

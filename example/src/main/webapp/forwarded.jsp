<%@ page contentType="text/plain" %>${greeting}, forwarded by ${facesRequest.action}

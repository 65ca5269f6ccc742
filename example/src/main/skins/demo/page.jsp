<%@ page contentType="text/plain" %>skin page ${1 + 1}

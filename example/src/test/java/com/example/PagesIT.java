/*
 * Integration tests for the example's JSP pages: database tags, list tags and templates,
 * permission tags and EL functions, each compared with its trimmed text. permissionTags depends on
 * the order of its own requests, because each login changes the session user that the later pages
 * read. elFunctions runs in a fresh session, so it expects hasPermission=false.
 */
package com.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;
import org.junit.Test;

public class PagesIT extends WebIT {

	@Test
	public void queryParamAndUpdateTags() throws Exception {
		// Both calls expect one updated row, and the listed names change with the salary value
		// given.
		assertEquals("updated=1 salary=250 names=Bob,Cid", body("/db.jsp?salary=250").trim());
		assertEquals("updated=1 salary=120 names=Cid", body("/db.jsp?salary=120").trim());
	}

	@Test
	public void listTagsAndTemplates() throws Exception {
		assertEquals("numbers=1,3,10,7 big=10,7 first=10\ntemplate=((inner/0)/4)", body("/tags.jsp").trim());
	}

	@Test
	public void permissionTags() throws Exception {
		assertEquals("logged= editor=", body("/permissions.jsp").trim());
		HttpResponse<String> refused = get("/secure.jsp");
		// Without "admin", secure.jsp answers with a 302 redirect to permissions.jsp. The same
		// happens below after the "editor" login.
		assertEquals(302, refused.statusCode());
		assertTrue(refused.headers().firstValue("Location").get().endsWith("/permissions.jsp"));

		// body is called only for the login it causes; its status-200 check still guards the step.
		body("/action/demo.login?permission=editor");
		assertEquals("logged=yes editor=yes", body("/permissions.jsp").trim());
		assertEquals(302, get("/secure.jsp").statusCode());
		body("/action/demo.login?permission=admin");
		assertEquals("secret for admins", body("/secure.jsp").trim());
		// After the admin login in this session, the functions page reports hasPermission=true.
		assertTrue(body("/functions.jsp").contains("hasPermission=true"));
	}

	@Test
	public void elFunctions() throws Exception {
		// The text parameter decodes to "a<b", a newline, then "c". The expected nl2br output
		// escapes the "<" and turns the newline into <br>.
		assertEquals(String.join("\n",
				"call=demo bean call1=abcdef call2=",
				"setField=2 toJSON={\"a\":1,\"b\":2} asList=[a=1, b=2, c=null]",
				"pluck=Ann+Bob contains=true sum=3.0",
				"select=[{\"name\":\"Bob\",\"n\":2}] selectFirst=Ann",
				"testEL=true evalEL=5",
				"attr=7 attrs=Ann",
				"concat=abcdefghijklm",
				"join=x/y/z range=3 lastIndexOf=5",
				"string=5 integer=6 decimal=2.5 instanceOf=true",
				"dates=29,10,0,true",
				"nl2br=a&lt;b<br>c hasPermission=false"), body("/functions.jsp?text=a%3Cb%0Ac").trim());
	}
}

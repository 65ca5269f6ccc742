/*
 * Integration tests that call each DemoBean action over HTTP through WebIT and compare status
 * codes, headers and bodies with literal text. They rely on the example's three-row emp data (Ann,
 * Bob, Cid). JUnit builds a new instance for each test method, so each test starts with its own
 * cookie store and session. Only the order of requests inside a single test matters.
 */
package com.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import org.junit.Test;

public class ActionsIT extends WebIT {

	@Test
	public void eachKindOfResponse() throws Exception {
		// Ids are expected as JSON numbers and names as strings, in id order.
		assertEquals("[{\"id\":1,\"name\":\"Ann\"},{\"id\":2,\"name\":\"Bob\"},{\"id\":3,\"name\":\"Cid\"}]", body("/action/demo.rows"));
		// Adding the "reports/" prefix to the action path must give the same answer, so the two
		// bodies are compared with each other instead of with a literal.
		assertEquals(body("/action/demo.rows"), body("/action/reports/demo.rows"));
		assertTrue(body("/action/demo.xml").contains("<emps><emp id=\"1\">Ann</emp><emp id=\"2\">Bob</emp>"));
		// get is used instead of body so the headers can be checked as well as the content.
		HttpResponse<String> csv = get("/action/demo.download");
		assertEquals("attachment; filename=\"report.csv\"", csv.headers().firstValue("Content-Disposition").get());
		assertTrue(csv.headers().firstValue("Content-Type").get().startsWith("text/csv"));
		assertEquals("id;name\n1;Ann\n", csv.body());
		// trim drops the whitespace around the JSP output. The rest of the line, including
		// "#{demo.forward}", is expected literally from the forwarded page.
		assertEquals("Hello Ann, forwarded by #{demo.forward}", body("/action/demo.forward?name=Ann").trim());
		// outcome and navigate both reach the result page with empty message and error paragraphs;
		// message and error fill one of them each.
		assertTrue(body("/action/demo.outcome").contains("<p id=\"message\"></p>"));
		assertTrue(body("/action/demo.navigate").contains("<p id=\"error\"></p>"));
		assertTrue(body("/action/demo.message?what=it").contains("<p id=\"message\">Saved it</p>"));
		assertTrue(body("/action/demo.error").contains("<p id=\"error\">Disk full</p>"));
	}

	@Test
	public void invalidActionsAreRefused() throws Exception {
		// Each name breaks the action form in a different way: no method, parentheses, a doubled
		// dot, or a bean name that starts with a digit.
		for (String action : new String[] {"demo", "demo.rows()", "demo..rows", "1demo.rows"}) {
			HttpResponse<String> res = get("/action/" + action);
			// The action is the assertion message, so a failure shows which name was accepted.
			assertEquals(action, 500, res.statusCode());
			assertTrue(res.body().contains("Invalid action: " + action));
		}
	}

	@Test
	public void typedParametersAndBeans() throws Exception {
		// Worked case: each typed parameter comes back changed as DemoBean.params does, for
		// example int 4 to 5 and n=1&n=2 to 3.
		assertEquals("{\"int\":5,\"long\":10,\"double\":3.0,\"date\":\"2024-02-29\",\"boolean\":false,\"ints\":3,\"missing\":false,\"bean\":\"demo bean\"}",
				body("/action/demo.params?int=4&long=9&double=1.5&date=2024-02-29&boolean=true&n=1&n=2"));
		// With no parameters, each getter gives its empty value: zero, false, null date or empty
		// array.
		assertEquals("{\"int\":1,\"long\":1,\"double\":0.0,\"date\":\"null\",\"boolean\":true,\"ints\":0,\"missing\":false,\"bean\":\"demo bean\"}",
				body("/action/demo.params"));
	}

	@Test
	public void multipartFieldsAndFiles() throws Exception {
		// The multipart body is written by hand with CRLF line ends. Its boundary XyZ must match
		// the one declared in the Content-Type header.
		String multipart = "--XyZ\r\nContent-Disposition: form-data; name=\"title\"\r\n\r\nReport\r\n"
				+ "--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"notes.txt\"\r\n"
				+ "Content-Type: text/plain\r\n\r\nhello file\r\n--XyZ--\r\n";
		HttpResponse<String> res = send(HttpRequest.newBuilder(URI.create(BASE + "/action/demo.upload"))
				.header("Content-Type", "multipart/form-data; boundary=XyZ")
				.POST(HttpRequest.BodyPublishers.ofString(multipart)));
		assertEquals("{\"title\":\"Report\",\"file\":\"notes.txt\",\"content\":\"hello file\"}", res.body());
	}

	@Test
	public void permissionsOfTheSessionUser() throws Exception {
		// Before any login, only the body is checked, for the exception name.
		assertTrue(get("/action/demo.secret").body().contains("NotPermissionException"));
		assertEquals("true", body("/action/demo.login?permission=user"));
		HttpResponse<String> refused = get("/action/demo.secret");
		assertEquals(500, refused.statusCode());
		assertTrue(refused.body().contains("NotPermissionException"));
		// The second login replaces the user with one holding both "user" and "admin", and only
		// then does secret answer.
		assertEquals("true", body("/action/demo.login?permission=user&permission=admin"));
		assertEquals("\"top secret\"", body("/action/demo.secret"));
	}

	@Test
	public void cookies() throws Exception {
		HttpResponse<String> res = get("/action/demo.cookie?flavour=lemon");
		// allValues is searched because the response can carry more than one Set-Cookie header.
		assertTrue(res.headers().allValues("Set-Cookie").contains("flavour=lemon; Path=/"));
	}

	@Test
	public void facesTagInAPlainPage() throws Exception {
		// The faces tag in a plain JSP is expected to show both the request parameter and the
		// bean's name.
		assertEquals("name=Zed bean=demo bean", body("/faces.jsp?name=Zed").trim());
	}

	@Test
	public void namedQueryOnAJndiDataSource() throws Exception {
		// A named query that runs on a JNDI data source is expected to count three rows.
		assertEquals("3", body("/action/demo.jndi"));
	}
}

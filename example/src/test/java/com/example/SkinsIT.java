/*
 * Integration tests for skins. They cover files served from /skins/<name>/, pages included by the
 * skin tag from jar: or served paths, and zips posted to the assets action and extracted into
 * /assets. Paths that climb out with ".." must be refused with status 500 and a message naming the
 * path. The upload helper builds a one-entry zip in memory and posts it as a hand-written
 * multipart body.
 */
package com.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Test;

public class SkinsIT extends WebIT {

	@Test
	public void skinFilesAreExtractedAndServed() throws Exception {
		assertEquals("body { color: teal; }", body("/skins/demo/style.css").trim());
		// The same file is requested a second time and must give the same content. The
		// Content-Type of that second answer must be exactly text/css.
		HttpResponse<String> upToDate = get("/skins/demo/style.css");
		assertEquals("body { color: teal; }", upToDate.body().trim());
		assertEquals("text/css", upToDate.headers().firstValue("Content-Type").get());
		assertEquals("skin page 2", body("/skins/demo/page.jsp").trim());
		// A skin name that has no files gives 404.
		assertEquals(404, get("/skins/other/style.css").statusCode());
	}

	@Test
	public void skinTagIncludesJarPages() throws Exception {
		// The same header page is reached once through a jar: path and once through its served
		// path, with "who" passed along to it.
		assertEquals("skin header for Ann", body("/skin.jsp?page=jar:demo/header.jsp&who=Ann").trim());
		assertEquals("skin header for Bob", body("/skin.jsp?page=/skins/demo/header.jsp&who=Bob").trim());
		// The jar: path climbs toward WEB-INF/web.xml. The message is expected to show the path
		// without its "jar:" prefix.
		HttpResponse<String> refused = get("/skin.jsp?page=jar:demo/../../WEB-INF/web.xml");
		assertEquals(500, refused.statusCode());
		assertTrue(refused.body().contains("Invalid skin file: demo/../../WEB-INF/web.xml"));
	}

	@Test
	public void zipsAreExtractedIntoAssets() throws Exception {
		// Each entry's content is its own name, so the served file's body equals its path.
		assertEquals("\"extracted\"", upload("css/site.css").body());
		assertEquals("css/site.css", body("/assets/css/site.css"));
		// An entry name that starts with "../" must be refused with status 500.
		HttpResponse<String> refused = upload("../evil.txt");
		assertEquals(500, refused.statusCode());
		assertTrue(refused.body().contains("Invalid zip entry: ../evil.txt"));
	}

	/** Uploads to the assets action a zip with one entry whose content is its name. */
	private HttpResponse<String> upload(String entry) throws Exception {
		// Closing the ZipOutputStream at the end of the try block finishes the archive before its
		// bytes are copied into the request body.
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(zip)) {
			out.putNextEntry(new ZipEntry(entry));
			out.write(entry.getBytes(StandardCharsets.UTF_8));
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// The body is built as bytes because raw zip data sits between the part header and the
		// closing boundary; the boundary must match the Content-Type header.
		body.write("--XyZ\r\nContent-Disposition: form-data; name=\"zip\"; filename=\"assets.zip\"\r\n\r\n".getBytes(StandardCharsets.UTF_8));
		zip.writeTo(body);
		body.write("\r\n--XyZ--\r\n".getBytes(StandardCharsets.UTF_8));
		return send(HttpRequest.newBuilder(URI.create(BASE + "/action/demo.assets"))
				.header("Content-Type", "multipart/form-data; boundary=XyZ")
				.POST(HttpRequest.BodyPublishers.ofByteArray(body.toByteArray())));
	}
}

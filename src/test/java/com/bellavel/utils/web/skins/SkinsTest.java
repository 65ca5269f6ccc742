/*
 * Checks that SkinUtil.extract and SkinFilter close every file they open, by counting entries in
 * /proc/self/fd before and after each call. Servlet objects are dynamic proxies answered by one
 * method. That method maps real paths into a temporary folder and collects the response body in
 * memory. The tests are skipped on systems without /proc/self/fd.
 */
package com.bellavel.utils.web.skins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.junit.Assume.assumeTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Skin files are copied without leaving a file open; the open files are counted in /proc. */
public class SkinsTest {
	@Rule
	public TemporaryFolder root = new TemporaryFolder();
	private final ByteArrayOutputStream body = new ByteArrayOutputStream();
	/**
	 * Fails the test if the filter passes the request down the chain, so the filter must serve the
	 * file itself.
	 */
	private final FilterChain chain = (request, response) -> fail("served by the chain");

	@Before
	public void openFilesAreCounted() {
		// assumeTrue marks the tests skipped, not failed, where /proc is absent.
		assumeTrue(new File("/proc/self/fd").isDirectory());
	}

	@Test
	public void extractClosesTheZipAndEachFile() throws IOException {
		zip("skin.zip", "css/a.css", "a {}");
		// The count is taken after the zip has been written and closed, so only files opened by
		// extract can change it.
		int before = openFiles();
		SkinUtil.extract(fake(ServletContext.class), "/skin.zip", "/", "assets");
		assertEquals(before, openFiles());
		assertEquals("a {}", FileUtils.readFileToString(new File(root.getRoot(), "assets/css/a.css"), StandardCharsets.UTF_8));
	}

	@Test
	public void filterClosesTheFileItServes() throws Exception {
		// The jar is placed under WEB-INF/lib of the temporary root, where getRealPath maps
		// servlet paths.
		File jar = zip("WEB-INF/lib/demo.jar", "style.css", "b {}");
		SkinFilter filter = new SkinFilter();
		filter.init(fake(FilterConfig.class));
		// The first request runs before counting. Then the jar's modification time is pushed a
		// minute ahead, so the counted second request sees a newer jar. The body "b {}b {}" shows
		// that both requests wrote the file.
		filter.doFilter(fake(HttpServletRequest.class), fake(HttpServletResponse.class), chain);
		jar.setLastModified(System.currentTimeMillis() + 60000);
		int before = openFiles();
		filter.doFilter(fake(HttpServletRequest.class), fake(HttpServletResponse.class), chain);
		assertEquals(before, openFiles());
		assertEquals("b {}b {}", body.toString("UTF-8"));
	}

	private static int openFiles() {
		// Each entry in /proc/self/fd is one open descriptor of this process.
		return new File("/proc/self/fd").list().length;
	}

	private File zip(String path, String entry, String text) throws IOException {
		File file = new File(root.getRoot(), path);
		file.getParentFile().mkdirs();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
			out.putNextEntry(new ZipEntry(entry));
			out.write(text.getBytes(StandardCharsets.UTF_8));
		}
		return file;
	}

	private <T> T fake(Class<T> type) {
		// Every proxy answers through answer, so a fake handles only the method names listed
		// there. Any other call throws UnsupportedOperationException with that name.
		return type.cast(Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {type}, this::answer));
	}

	private Object answer(Object proxy, Method method, Object[] args) {
		switch (method.getName()) {
		case "getRealPath":
			// Joins the servlet path to the temporary root; for example, "/skin.zip" becomes
			// <root>/skin.zip.
			return new File(root.getRoot(), (String) args[0]).getPath();
		case "getServletContext":
			// Each call returns a new context proxy, which answers the same way.
			return fake(ServletContext.class);
		case "getRequestURI":
			return "/skins/demo/style.css";
		case "getContextPath":
			return "";
		case "getOutputStream":
			// Bytes are written into the shared body. isReady always answers true and the write
			// listener is ignored.
			return new ServletOutputStream() {
				public void write(int b) {
					body.write(b);
				}

				public boolean isReady() {
					return true;
				}

				public void setWriteListener(WriteListener listener) {
				}
			};
		default:
			throw new UnsupportedOperationException(method.getName());
		}
	}
}

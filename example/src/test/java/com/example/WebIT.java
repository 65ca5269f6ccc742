/*
 * Base class for the integration tests. It sends requests to BASE with an HttpClient whose
 * CookieManager keeps a test's session cookie between its requests. get returns the whole
 * response. body also requires status 200 and returns only the text.
 */
package com.example;

import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

/** Requests to the running example; each instance keeps its own session and cookies. */
public abstract class WebIT {
	/**
	 * The base.url system property overrides the local default.
	 */
	static final String BASE = System.getProperty("base.url", "http://localhost:8080");

	/**
	 * There is one client per instance. Since JUnit makes an instance per test method, sessions do
	 * not carry over between tests.
	 */
	final HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

	HttpResponse<String> send(HttpRequest.Builder request) throws Exception {
		return client.send(request.build(), HttpResponse.BodyHandlers.ofString());
	}

	HttpResponse<String> get(String path) throws Exception {
		return send(HttpRequest.newBuilder(URI.create(BASE + path)));
	}

	String body(String path) throws Exception {
		HttpResponse<String> res = get(path);
		// Any status other than 200 becomes an AssertionError carrying the path, status and body,
		// so a failing page shows its own error text.
		if (res.statusCode() != 200) {
			throw new AssertionError(path + " answered " + res.statusCode() + ": " + res.body());
		}
		return res.body();
	}
}

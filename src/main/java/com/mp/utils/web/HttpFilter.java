/*
 * Lets servlet filters work with HTTP types. init stores the application context for subclasses.
 * The generic doFilter casts the request and response and passes them to the abstract HTTP
 * doFilter, which subclasses implement. destroy does nothing.
 */
package com.mp.utils.web;

import java.io.IOException;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Filtro HTTP que guarda el contexto de la aplicación y pasa cada petición
 * a doFilter con sus tipos HTTP.
 */
public abstract class HttpFilter implements Filter {
	/**
	 * Set only in init, so it stays null until the container has called init.
	 */
	protected ServletContext servletContext;

	public void init(FilterConfig config) throws ServletException {
		servletContext = config.getServletContext();
	}

	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		// Casts the request and response to their HTTP types, so a non-HTTP request or response
		// throws ClassCastException here.
		doFilter((HttpServletRequest) request, (HttpServletResponse) response, chain);
	}

	public abstract void doFilter(HttpServletRequest request,
			HttpServletResponse response, FilterChain chain)
			throws IOException, ServletException;

	public void destroy() {
	}
}

/*
 * Holds one shared FacesContextFactory and Lifecycle, looked up on the first makeFacesContext call
 * and cleared by destroy. The lifecycle id comes from the javax.faces.LIFECYCLE_ID init parameter,
 * or the default lifecycle when that parameter is empty.
 */
package com.mp.utils.web.faces;

import javax.faces.FactoryFinder;
import javax.faces.context.FacesContext;
import javax.faces.context.FacesContextFactory;
import javax.faces.lifecycle.Lifecycle;
import javax.faces.lifecycle.LifecycleFactory;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;

public class FacesUtils {
	
	private static FacesContextFactory facesContextFactory;
	private static Lifecycle lifecycle;
	private static Object lock = new Object();

	public static FacesContext makeFacesContext(HttpServletRequest request,
			HttpServletResponse response) {
		ServletContext servletContext = request.getSession()
				.getServletContext();
		// The lookup runs under the lock so that concurrent first calls set both fields together.
		synchronized (lock) {
			if (facesContextFactory == null) {
				facesContextFactory = (FacesContextFactory) FactoryFinder
						.getFactory(FactoryFinder.FACES_CONTEXT_FACTORY);
				lifecycle = ((LifecycleFactory) FactoryFinder
						.getFactory(FactoryFinder.LIFECYCLE_FACTORY))
						.getLifecycle(StringUtils.defaultIfEmpty(
								servletContext
										.getInitParameter("javax.faces.LIFECYCLE_ID"),
								LifecycleFactory.DEFAULT_LIFECYCLE));
			}
		}
		return facesContextFactory.getFacesContext(servletContext, request,
				response, lifecycle);
	}
	
	/**
	 * Requires makeFacesContext to have run since the last destroy; otherwise lifecycle is null.
	 */
	public static void render(FacesContext facesContext) {
		lifecycle.render(facesContext);
	}
	
	public static void destroy() {
		synchronized (lock) {
			facesContextFactory = null;
			lifecycle = null;
		}
	}
	
}

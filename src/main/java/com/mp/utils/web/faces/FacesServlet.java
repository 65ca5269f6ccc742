/*
 * Runs an action method named by the last path segment of the request and uses the earlier part of
 * the path as the JSF view id. It builds a FacesContext, checks that the segment is a dotted
 * reference, binds it and invokes it with a new FacesRequest. A FacesResponse result handles
 * itself, and a String result goes to NavigationResponse. The FacesContext is released whether or
 * not the call fails.
 */
package com.mp.utils.web.faces;

import com.mp.utils.web.faces.response.NavigationResponse;

import javax.faces.application.Application;
import javax.faces.context.FacesContext;
import javax.faces.el.MethodBinding;
import javax.servlet.GenericServlet;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FacesServlet extends GenericServlet {

	public void service(ServletRequest request,
			ServletResponse response) {
		HttpServletRequest req = (HttpServletRequest) request;
		HttpServletResponse res = (HttpServletResponse) response;
		FacesContext facesContext = FacesUtils.makeFacesContext(req, res);
		try {
			Application application = facesContext.getApplication();
			String pathInfo = req.getPathInfo();
			if (pathInfo == null) {
				throw new IllegalArgumentException("Invalid action: " + req.getServletPath());
			}
			// For pathInfo /orders/orderBean.list the view id is /orders and the reference is
			// orderBean.list.
			facesContext.setViewRoot(application.getViewHandler().createView(
					facesContext, pathInfo.substring(0,
							pathInfo.lastIndexOf('/'))));
			String reference = pathInfo.substring(pathInfo.lastIndexOf('/') + 1);
			// The reference is checked before it is wrapped in #{...}, so only dotted identifiers
			// from the URL ever become an expression.
			if (!isMethodReference(reference)) {
				throw new IllegalArgumentException("Invalid action: " + reference);
			}
			String action = "#{" + reference + "}";
			MethodBinding met = application.createMethodBinding(action,
					new Class[] { FacesRequest.class });
			FacesRequest facesRequest = new FacesRequest(req, res);
			req.setAttribute("facesRequest", facesRequest);
			facesRequest.setAction(action);
			Object result = met.invoke(facesContext, new Object[] { facesRequest });
			if (result instanceof FacesResponse) {
				((FacesResponse) result).handle(facesRequest);
			} else if (result != null) {
				// Any other non-null result must be a String, or the cast throws
				// ClassCastException.
				new NavigationResponse((String) result).handle(facesRequest);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			throw e;
		} finally {
			facesContext.release();
		}
	}
	
	/**
	 * Clears the cached factory and lifecycle when the servlet is taken out of service.
	 */
	public void destroy() {
		FacesUtils.destroy();
	}

	/**
	 * Accepts two or more dot-separated Java identifiers: "bean.save" passes, while "save",
	 * "bean." and "a.b-c" fail; the -1 limit keeps trailing empty parts, so a trailing dot is
	 * caught.
	 */
	private static boolean isMethodReference(String reference) {
		String[] parts = reference.split("\\.", -1);
		if (parts.length < 2) {
			return false;
		}
		for (String part : parts) {
			if (part.length() == 0
					|| !Character.isJavaIdentifierStart(part.charAt(0))) {
				return false;
			}
			for (int i = 1; i < part.length(); i++) {
				if (!Character.isJavaIdentifierPart(part.charAt(i))) {
					return false;
				}
			}
		}
		return true;
	}

}

package com.mp.utils.web.tags;

import javax.servlet.jsp.PageContext;

/**
 * Utilidades comunes de las etiquetas.
 */
public class Util {
	/**
	 * Traduce el atributo scope ("page", "request", "session" o
	 * "application") a la constante de PageContext; por defecto, page.
	 */
	public static int getScope(String scope) {
		if ("request".equals(scope)) {
			return PageContext.REQUEST_SCOPE;
		} else if ("session".equals(scope)) {
			return PageContext.SESSION_SCOPE;
		} else if ("application".equals(scope)) {
			return PageContext.APPLICATION_SCOPE;
		}
		return PageContext.PAGE_SCOPE;
	}
}

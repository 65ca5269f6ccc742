package com.bellavel.utils.web.skins;

import com.mp.utils.web.HttpFilter;

import java.io.FileInputStream;
import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;

/**
 * Sirve los ficheros de los skins, extrayéndolos antes de su JAR si éste ha
 * cambiado, y copiándolos a la respuesta.
 * <p>
 * Los ficheros JSP, así como los que no se han actualizado, siguen la cadena
 * de filtros.
 */
public class SkinFilter extends HttpFilter {

	@Override
	public void doFilter(HttpServletRequest request,
			HttpServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		// 7 es la longitud de "/skins/"
		String file = request.getRequestURI().substring(request.getContextPath().length() + 7);
		if (SkinUtil.parseFile(file, servletContext) && ! file.endsWith(".jsp")) {
			try (FileInputStream in = new FileInputStream(servletContext.getRealPath("/skins/" + file))) {
				IOUtils.copy(in, response.getOutputStream());
			}
		} else {
			chain.doFilter(request, response);
		}
	}

}

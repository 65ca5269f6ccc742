/*
 * JSP tag that makes sure its body runs with a FacesContext. When none is current, it creates one
 * with the servlet path as view id, stores a facesRequest page attribute, and releases the context
 * after the body runs; otherwise it only runs the body.
 */
package com.mp.utils.web.faces;

import java.io.IOException;

import javax.faces.application.Application;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

public class FacesTag extends SimpleTagSupport {

	@Override
	public void doTag() throws JspException, IOException {
		if (FacesContext.getCurrentInstance() == null) {
			PageContext pageContext = (PageContext) getJspContext();
			HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();
			HttpServletResponse res = (HttpServletResponse) pageContext.getResponse();
			FacesContext facesContext = FacesUtils.makeFacesContext(req, res);
			try {
				Application application = facesContext.getApplication();
				facesContext.setViewRoot(application.getViewHandler().createView(
						facesContext, req.getServletPath()));
				pageContext.setAttribute("facesRequest", new FacesRequest(req, res));
				getJspBody().invoke(null);
			} catch (RuntimeException e) {
				e.printStackTrace();
				throw e;
			} finally {
				facesContext.release();
			}
		} else {
			// An outer FacesContext already exists, for example inside FacesServlet, so it is
			// reused and no facesRequest page attribute is set here.
			getJspBody().invoke(null);
		}
	}

}

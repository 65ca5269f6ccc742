/*
 * Forwards the current servlet request to a fixed URI through the servlet context's request
 * dispatcher, turning checked I/O and servlet failures into unchecked FacesException.
 */
package com.mp.utils.web.faces.response;

import com.mp.utils.web.faces.FacesRequest;
import com.mp.utils.web.faces.FacesResponse;

import java.io.IOException;

import javax.faces.FacesException;
import javax.servlet.ServletException;

public class ForwardResponse implements FacesResponse
{
	private String uri;

	public ForwardResponse(String uri)
	{
		this.uri = uri;
	}

	public void handle(FacesRequest req)
	{
		try
		{
			// ServletContext.getRequestDispatcher needs a path that starts with '/', and it
			// resolves that path against the context root.
			req.getServletContext().getRequestDispatcher(uri).forward(req.getRequest(), req.getResponse());
		} catch (IOException e)
		{
			throw new FacesException(e);
		} catch (ServletException e)
		{
			throw new FacesException(e);
		}
	}

}

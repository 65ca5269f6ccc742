/*
 * Navigation response that, before navigating, stores an exception in a request attribute for the
 * target view to read; a plain message string is first wrapped in a ResponseException.
 */
package com.mp.utils.web.faces.response;

import com.mp.utils.web.faces.FacesRequest;

public class ExceptionResponse extends NavigationResponse
{
	private Exception cause;
	
	public ExceptionResponse(String result, Exception cause)
	{
		super(result);
		this.cause = cause;
	}

	public ExceptionResponse(String result, String message)
	{
		super(result);
		cause = new ResponseException(message);
	}

	public void handle(FacesRequest req)
	{
		req.setAttribute("com.mp.utils.web.faces.Error", cause);
	
		super.handle(req);
	}
	public Exception getCause()
	{
		return cause;
	}
	
}

/*
 * Navigation response that puts a text message in a request attribute for the target view, then
 * navigates as its parent does.
 */
package com.mp.utils.web.faces.response;

import com.mp.utils.web.faces.FacesRequest;

public class MessageResponse extends NavigationResponse
{
	private String message;

	public MessageResponse(String result, String message)
	{
		super(result);
		this.message = message;
	}

	public void handle(FacesRequest req)
	{
		req.setAttribute("com.mp.utils.web.faces.Message", message);

		super.handle(req);
	}

}

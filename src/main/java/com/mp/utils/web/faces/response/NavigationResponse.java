/*
 * Performs JSF navigation. It passes the request's action and this fixed outcome to the
 * application's NavigationHandler, then calls FacesUtils.render on the current FacesContext. The
 * message and exception responses extend it.
 */
package com.mp.utils.web.faces.response;

import com.mp.utils.web.faces.FacesRequest;
import com.mp.utils.web.faces.FacesResponse;
import com.mp.utils.web.faces.FacesUtils;

import javax.faces.context.FacesContext;

public class NavigationResponse implements FacesResponse
{
	private String result;

	public NavigationResponse(String result)
	{
		this.result = result;
	}

	public void handle(FacesRequest req)
	{
		FacesContext facesContext = FacesContext.getCurrentInstance();
		facesContext.getApplication().getNavigationHandler().handleNavigation(facesContext, req.getAction(), result);
		FacesUtils.render(facesContext);
	}

}

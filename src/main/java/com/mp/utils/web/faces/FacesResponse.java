/*
 * Result an action may return; FacesServlet then calls handle with the same FacesRequest.
 */
package com.mp.utils.web.faces;

public interface FacesResponse {
	
	public void handle(FacesRequest request);

}

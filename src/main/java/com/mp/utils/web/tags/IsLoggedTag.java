/*
 * Includes its body only when a user object is stored in the session under the shared user key.
 */
package com.mp.utils.web.tags;

import com.mp.utils.web.faces.FacesRequest;

import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

public class IsLoggedTag extends TagSupport
{

	public int doStartTag()
	{
		return pageContext.getAttribute(FacesRequest.USER_KEY, PageContext.SESSION_SCOPE) == null ? SKIP_BODY : EVAL_BODY_INCLUDE;
	}

}

/*
 * Includes its body only when a user object is stored in the session under the shared user key.
 */
package com.mp.utils.web.tags;

import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

public class IsLoggedTag extends TagSupport
{

	public int doStartTag()
	{
		return pageContext.getAttribute("com.mp.web.User", PageContext.SESSION_SCOPE) == null ? SKIP_BODY : EVAL_BODY_INCLUDE;
	}

}

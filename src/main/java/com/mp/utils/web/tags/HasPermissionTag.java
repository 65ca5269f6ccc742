/*
 * Includes its body only when the session user holds at least one permission from the
 * space-separated permission attribute. With no user, or no match, the body is skipped.
 */
package com.mp.utils.web.tags;

import com.mp.utils.web.User;
import com.mp.utils.web.faces.FacesRequest;

import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

public class HasPermissionTag extends TagSupport
{
	private String[] permissions;

	public int doStartTag()
	{
		User user = (User) pageContext.getAttribute(FacesRequest.USER_KEY,
				PageContext.SESSION_SCOPE);
		if (user != null)
		{
			for(int i = 0; i < permissions.length; i ++)
			{
				if (user.hasPermission(permissions[i]))
				{
					return EVAL_BODY_INCLUDE;
				}
			}
			return SKIP_BODY;
		}
		return SKIP_BODY;
	}

	/**
	 * @param role
	 *            the role to set
	 */
	public void setPermission(String role)
	{
		// " a  b " is trimmed, then split on runs of spaces into ["a", "b"].
		this.permissions = role.trim().split(" +");
	}

}

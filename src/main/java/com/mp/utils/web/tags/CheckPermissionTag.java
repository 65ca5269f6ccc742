/*
 * Guards a page at its end tag. The rest of the page runs only if the session user holds at least
 * one of the listed permissions. Otherwise the tag redirects to the onerror URI and skips the rest
 * of the page.
 */
package com.mp.utils.web.tags;

import com.mp.utils.web.User;
import com.mp.utils.web.faces.FacesRequest;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

public class CheckPermissionTag extends TagSupport
{
	private String[] permissions;
	private String uri;
	
	@Override
	public int doEndTag() throws JspException
	{
		User user = (User) pageContext.getAttribute(FacesRequest.USER_KEY,
				PageContext.SESSION_SCOPE);
		if (user != null)
		{
			for(int i = 0; i < permissions.length; i ++)
			{
				if (user.hasPermission(permissions[i]))
				{
					return EVAL_PAGE;
				}
			}
		}
		try
		{
			HttpServletResponse res = (HttpServletResponse) pageContext
					.getResponse();
			res.sendRedirect(uri);
		} catch (IOException e)
		{
			throw new JspException(e);
		}
		// With no logged-in user or no matching permission, the redirect has been sent and
		// SKIP_PAGE stops the remaining page output.
		return SKIP_PAGE;
	}

	/**
	 * @param role
	 *            the role to set
	 */
	public void setPermission(String role)
	{
		// The attribute is a space-separated list: " admin  editor " is trimmed, then split on
		// runs of spaces into ["admin", "editor"].
		this.permissions = role.trim().split(" +");
	}

	/**
	 * @param onerror
	 *            the onerror to set
	 */
	public void setOnerror(String onerror)
	{
		this.uri = onerror;
	}

}

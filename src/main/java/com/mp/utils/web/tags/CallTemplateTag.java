/*
 * Simple tag that runs a stored template fragment with its own argument map. The template is a
 * JspFragment kept in an attribute named by var in the chosen scope. The optional tag body runs
 * first, with a fresh map under "templateArgs", and the object left under that name becomes
 * "args". A new empty map is placed under "vars", the template is invoked, and the earlier "args"
 * and "vars" are restored, so nested calls don't leak values.
 */
package com.mp.utils.web.tags;

import java.io.IOException;
import java.util.HashMap;

import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.JspFragment;
import javax.servlet.jsp.tagext.SimpleTagSupport;

public class CallTemplateTag extends SimpleTagSupport
{
	private String var;
	private int scope = PageContext.PAGE_SCOPE;
	public void setVar(String var)
	{
		this.var = var;		
	}
	public void setScope(String scope)
	{
		this.scope = Util.getScope(scope);		
	}
	@SuppressWarnings("unchecked")
	@Override
	public void doTag() throws JspException, IOException
	{
		JspContext context = getJspContext();
		Object prevArgs = context.getAttribute("args"); 
		Object args;
		JspFragment body = getJspBody();
		if(body != null)
		{
			// The outer templateArgs is saved and put back around the body, so a call nested
			// inside another call's body leaves the outer map unchanged.
			Object templateArgs = context.getAttribute("templateArgs"); 
			context.setAttribute("templateArgs", new HashMap());
			body.invoke(null);
			args = context.getAttribute("templateArgs"); 
			context.setAttribute("templateArgs", templateArgs);			
		}
		else
		{
			args = new HashMap();
		}
		Object prevVars = context.getAttribute("vars");
		context.setAttribute("vars", new HashMap());
		context.setAttribute("args", args);
		((JspFragment)context.getAttribute(var, scope)).invoke(null);
		context.setAttribute("args", prevArgs);
		context.setAttribute("vars", prevVars);		
	}
}

/*
 * Adds an item to a collection kept in an attribute of the chosen scope, creating and storing an
 * ArrayList there when none exists yet. Repeated tags therefore build up one shared collection.
 */
package com.mp.utils.web.tags;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

public class ListAddTag extends TagSupport
{
	private String var;
	private Object item;
	private int index = -1;
	private int scope = PageContext.PAGE_SCOPE;
	
	@SuppressWarnings("unchecked")
	@Override
	public int doEndTag()
	{
		Collection<Object> list = (Collection<Object>) pageContext.getAttribute(var, scope);
		if(list == null)
		{
			list = new ArrayList<Object>();
			pageContext.setAttribute(var, list, scope);
		}
		// The default index -1 appends. A non-negative index requires the stored collection to be
		// a List and the index to lie within 0..size; the item is inserted there and later items
		// shift right.
		if(index < 0)
		{
			list.add(item);			
		}
		else
		{
			((List<Object>)list).add(index, item);			
		}
		return EVAL_PAGE;
	}
	public void setVar(String var)
	{
		this.var = var;
	}
	public void setItem(Object item)
	{
		this.item = item;
	}
	public void setIndex(int index)
	{
		this.index = index;
	}
	public void setScope(String scope)
	{
		this.scope = Util.getScope(scope);
	}	

}

/*
 * Finds the first element of items for which the Boolean expression holds, with each element
 * visible as the attribute this, and stores it under var in the chosen scope. When there is no
 * match or items is null, var is left unset.
 */
package com.mp.utils.web.tags;

import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.el.ELException;
import javax.servlet.jsp.el.Expression;
import javax.servlet.jsp.el.VariableResolver;

public class SelectFirstTag extends SelectTag
{	
	
	@SuppressWarnings("unchecked")
	public void doTag() throws JspException
	{
		if (items == null)
		{
			return;
		}
		JspContext context = getJspContext();
		VariableResolver resolver = context.getVariableResolver();
		// The earlier value of this is put back after the loop, so the surrounding page still sees
		// it.
		Object current = context.getAttribute("this");
		try
		{
			Expression expr = context.getExpressionEvaluator().parseExpression(
					"${" + expression + "}", Boolean.class, null);
			for (int i = 0; i < items.size(); i++)
			{
				context.setAttribute("this", items.get(i));
				if ((Boolean) expr.evaluate(resolver))
				{
					getJspContext().setAttribute(var, items.get(i), scope);
					break;
				}
			}		
		} catch (ELException e)
		{
			throw new JspException(e);
		} finally
		{
			context.setAttribute("this", current);
		}
	}

}

/*
 * Filters a list with a boolean EL expression and stores the matching items as a new list under
 * var in the chosen scope. Each item is bound to the "this" attribute while the expression runs.
 * Any earlier "this" value is put back afterwards.
 */
package com.mp.utils.web.tags;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.el.ELException;
import javax.servlet.jsp.el.Expression;
import javax.servlet.jsp.el.VariableResolver;
import javax.servlet.jsp.tagext.SimpleTagSupport;

public class SelectTag extends SimpleTagSupport {

    protected String   var;
    protected String   expression;
    protected List<?>  items;
    protected int      scope = PageContext.PAGE_SCOPE;

    public void setVar(String var) {this.var=var;}    
    public void setExpression(String expression) {this.expression=expression;}
    public void setItems(List<?> items) {this.items=items;}
    public void setScope(String scope) {this.scope=Util.getScope(scope);}

    @Override public void doTag() throws JspException {
        // With no items, nothing is stored, so any value already under var is left unchanged.
        if (items==null) return;
        JspContext context = getJspContext();
        ArrayList<Object> res = new ArrayList<Object>();
        VariableResolver resolver = context.getVariableResolver();
        // Kept so a "this" set by an enclosing tag survives this tag's loop.
        Object current = context.getAttribute("this");
        try {
            // The expression attribute holds bare EL without the ${ } wrapper. It is parsed once
            // before the loop and coerced to Boolean.
            Expression expr = context.getExpressionEvaluator().parseExpression("${"+expression+"}", Boolean.class, null);
            // each item is exposed as "this" while the filter expression is evaluated
            for (int i=0; i<items.size(); i++) {
                context.setAttribute("this", items.get(i));
                if ((Boolean) expr.evaluate(resolver)) res.add(items.get(i));
            }
        } catch (ELException e) {throw new JspException(e);
        } finally {context.setAttribute("this", current);}
        // Stored even when no item matched, giving an empty list.
        getJspContext().setAttribute(var, res, scope);
    }

}

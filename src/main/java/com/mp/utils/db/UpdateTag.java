/*
 * Runs a SQL update from a JSP tag against the default data source and can store the affected row
 * count. As in QueryTag, doStartTag places a fresh parameter list and token map under the same
 * shared keys and buffers the body. doEndTag takes the sql attribute, or else the body text, as
 * the statement, binds the params attribute or else the collected list, then removes both
 * attributes.
 */
package com.mp.utils.db;

import com.mp.utils.web.tags.Functions;
import com.mp.utils.web.tags.Util;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.commons.lang.StringUtils;

public class UpdateTag extends BodyTagSupport {
	static final String KEY_PARAMS = "com.mp.utils.db.QueryParams";
	static final String KEY_TOKENS = "com.mp.utils.db.QueryTokens";

	private String var;
	private int scope = PageContext.PAGE_SCOPE;
	private String sql;
	private Object params;

	@Override
	public int doStartTag() {
		pageContext.setAttribute(KEY_PARAMS, new ArrayList<Object>());
		pageContext.setAttribute(KEY_TOKENS, new HashMap<String, String>());
		return EVAL_BODY_BUFFERED;
	}

	@Override
    @SuppressWarnings("unchecked")
	public int doEndTag() throws JspException {
		String statement = sql;
		if (statement == null)
			statement = bodyContent.getString();
		// An explicit params attribute replaces any parameters collected while the body ran.
		Collection<?> parameters = params == null ? (List<?>) pageContext.getAttribute(KEY_PARAMS) : Functions.asList(params);
		try {
			int result = DBUtils.getDefaultDataSource().getRunner().update(statement, parameters.toArray());
			// With var blank or unset the count is dropped; with var="n", an update touching three
			// rows stores Integer 3.
			if (StringUtils.isNotBlank(var))
				pageContext.setAttribute(var, Integer.valueOf(result), scope);
		} catch (SQLException e) {
			e.printStackTrace();
			throw new JspException(e);
		}
		pageContext.removeAttribute(KEY_PARAMS);
		pageContext.removeAttribute(KEY_TOKENS);
		return EVAL_PAGE;
	}

	public void setVar(String var) {
		this.var = var;
	}

	public void setScope(String scope) {
		this.scope = Util.getScope(scope);
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public void setParams(Object params) {
		this.params = params;
	}
}

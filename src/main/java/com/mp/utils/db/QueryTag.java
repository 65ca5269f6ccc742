/*
 * Executes a SQL query from a JSP tag and stores the result in a page-context attribute.
 * doStartTag places a fresh parameter list and token map under fixed keys, then buffers the body.
 * doEndTag builds the query from the sql attribute or the body text, or by name using the token
 * map. It runs the query with the params attribute, or else with the collected list, and then
 * removes both attributes.
 */
package com.mp.utils.db;

import com.mp.utils.web.tags.Functions;
import com.mp.utils.web.tags.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class QueryTag extends BodyTagSupport {
	/**
	 * The key strings match UpdateTag's, so both tags read parameters from the same page
	 * attributes.
	 */
	static final String KEY_PARAMS = "com.mp.utils.db.QueryParams";
	static final String KEY_TOKENS = "com.mp.utils.db.QueryTokens";

	private String var;
	private String name;
	private int scope = PageContext.PAGE_SCOPE;
	private String sql;
	private String result;
	private Object params;

	@Override
	public int doStartTag() {
		pageContext.setAttribute(KEY_PARAMS, new ArrayList<Object>());
		pageContext.setAttribute(KEY_TOKENS, new HashMap<String, String>());
		// Buffering is required because doEndTag may read the body text as the SQL statement.
		return EVAL_BODY_BUFFERED;
	}

	@Override
	public int doEndTag() {
		Query query;
		// A name takes precedence: the sql attribute, the result attribute and the body text are
		// then ignored.
		if (name == null) {
			String statement = sql;
			if (statement == null)
				statement = bodyContent.getString();
			query = DBUtils.makeQuery(statement, result);
		} else
			query = DBUtils.getQuery(name, (Map<String, String>) pageContext.getAttribute(KEY_TOKENS));

		Collection<?> parameters = params == null ? (List<?>) pageContext.getAttribute(KEY_PARAMS) : Functions.asList(params);
		pageContext.setAttribute(var, query.execute(parameters.toArray()), scope);
		// These removals are skipped when execute throws, so the attributes stay until the next
		// doStartTag replaces them.
		pageContext.removeAttribute(KEY_PARAMS);
		pageContext.removeAttribute(KEY_TOKENS);
		return EVAL_PAGE;
	}

	public void setVar(String var) {
		this.var = var;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setScope(String scope) {
		this.scope = Util.getScope(scope);
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setParams(Object params) {
		this.params = params;
	}
}

/*
 * JSP tag that lets its body run, then includes the page named by its page attribute; a "jar:"
 * prefix means the skin file is first refreshed from its JAR via SkinUtil.parseFile and the path
 * is rebased under /skins/.
 */
package com.bellavel.utils.web.skins;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Incluye una página; si lleva el prefijo "jar:", la extrae antes del skin
 * correspondiente.
 */
public class SkinTag extends TagSupport {
	
	private String page;
	
	@Override
	public int doStartTag() {
		return EVAL_BODY_INCLUDE;
	}

	@Override
	public int doEndTag() throws JspException {
		try {
			String p = page;
			if (page.startsWith("jar:")) {
				// Strips the four-character prefix: "jar:premier/template.jsp" becomes
				// "premier/template.jsp", then "/skins/premier/template.jsp".
				p = page.substring(4);
				// The result is ignored; the include runs whether or not a copy happened.
				SkinUtil.parseFile(p, pageContext.getServletContext());
				p = "/skins/" + p;
			}
			pageContext.include(p);
		} catch (ServletException ex) {
			throw new JspException(ex);
		} catch (IOException ex) {
			throw new JspException(ex);
		}
		return EVAL_PAGE;
	}

	public void setPage(String page) {
		this.page = page;
	}
	
}

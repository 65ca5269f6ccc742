/*
 * Writes one named entry into the "vars" map read from page scope, which must already exist.
 */
package com.mp.utils.web.tags;

import java.util.Map;

import javax.servlet.jsp.tagext.BodyTagSupport;

public class TemplateVarTag extends BodyTagSupport {
    
    private String  name;
    private Object  value;
    private boolean hasValue;
    
    public void setName(String name) {this.name = name;}
    public void setValue(Object value) {hasValue=true; this.value = value;}

    @Override public int doEndTag() {
        @SuppressWarnings("unchecked") Map<String,Object> vars = (Map<String,Object>) pageContext.getAttribute("vars");
        // A set value, null included, beats the body. Without a body, an empty string is stored.
        vars.put(name, hasValue ? value : (bodyContent==null ? "" : bodyContent.getString()));
        return EVAL_PAGE;
    }

}

/*
 * JSP tag that adds one query parameter to the list stored under QueryTag.KEY_PARAMS in the JSP
 * context. The parameter is the value attribute when set, otherwise the rendered body text.
 */
package com.mp.utils.db;

import java.io.IOException;
import java.io.StringWriter;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.JspFragment;
import javax.servlet.jsp.tagext.SimpleTagSupport;

public class ParamTag extends SimpleTagSupport{

  private Object value;

  public void doTag() throws JspException, IOException {
    Object param=null;
    if(value==null){
      JspFragment fragment = getJspBody();
      if(fragment!=null){
        StringWriter writer= new StringWriter();
        fragment.invoke( writer);
        param=writer.toString();
      }
    }else{
      param=value;
    }
    ((List<Object>)getJspContext().getAttribute(QueryTag.KEY_PARAMS)).add(param);
  }

  public void setValue(Object value) {
    this.value = value;
  }

}

/*
 * Writes a value straight to the servlet response as JSON text. The constructors fix the value, an
 * optional character encoding, an ajax flag and an optional explicit content type. handle
 * serialises the value with JSONObject.valueToString, sets the headers, HTML-escapes the text when
 * needed, and writes it through the response writer.
 */
package com.mp.utils.web.faces.response;

import com.mp.utils.web.faces.FacesRequest;
import com.mp.utils.web.faces.FacesResponse;

import java.io.IOException;

import javax.faces.FacesException;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONResponse implements FacesResponse
{
	private final Object data;
	private final boolean ajax;
	private final String encoding;
	/**
	 * This field is not final because only the (data, ajax, contentType) constructor sets it,
	 * after delegating. Null means the derived default is used.
	 */
	private String contentType;

	public JSONResponse(Object data)
	{
		this(data, null, true);
	}

	public JSONResponse(Object data, String encoding)
	{
		this(data, encoding, true);
	}

	public JSONResponse(Object data, boolean ajax, String contentType)
	{
		this(data, null, ajax);
		this.contentType = contentType;
	}

	public JSONResponse(Object data, boolean ajax)
	{
		this(data, null, ajax);
	}

	public JSONResponse(Object data, String encoding, boolean ajax)
	{
		this.data = data;
		this.encoding = encoding;
		this.ajax = ajax;
	}

	public void handle(FacesRequest req)
	{
		try
		{
			HttpServletResponse res = req.getResponse();

			String json = JSONObject.valueToString(data);
			// The default type is text/html, and with encoding "UTF-8" it becomes
			// "text/html;charset=UTF-8". An explicit contentType replaces it entirely, but the
			// encoding is still applied to the response.
			String contentType = "text/html";
			if (encoding != null)
			{
				res.setCharacterEncoding(encoding);
				contentType += ";charset=" + encoding;
			}
			if (this.contentType == null)
			{
				res.setContentType(contentType);
			} else
			{
				res.setContentType(this.contentType);
			}

			// When ajax is false the JSON is HTML-escaped, so each double quote is written as
			// &quot;.
			if (!ajax)
			{
				json = StringEscapeUtils.escapeHtml(json);
			}
			res.getWriter().write(json);
		} catch (IOException e)
		{
			throw new FacesException(e);
		} catch (JSONException e)
		{
			throw new FacesException(e);
		}
	}
}

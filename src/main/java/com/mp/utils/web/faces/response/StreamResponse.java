/*
 * Copies binary or character content from a source the caller supplies to the servlet response.
 * Each constructor sets either an InputStream or a Reader, never both, plus an optional content
 * type and an optional download file name. handle applies these headers and then copies the whole
 * source with commons-io IOUtils.
 */
package com.mp.utils.web.faces.response;

import com.mp.utils.web.faces.FacesRequest;
import com.mp.utils.web.faces.FacesResponse;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

import javax.faces.FacesException;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;

public class StreamResponse implements FacesResponse
{
	/**
	 * Only the InputStream constructors set this field, and it is read only when reader is null.
	 */
	private InputStream stream;
	private Reader reader;
	private final String contentType;
	private final String fileName;

	public StreamResponse(InputStream stream)
	{
		this(stream, null, null);
	}

	public StreamResponse(InputStream stream, String contentType)
	{
		this(stream, contentType, null);
	}

	public StreamResponse(InputStream stream, String contentType, String fileName)
	{
		this.stream = stream;
		this.contentType = contentType;
		this.fileName = fileName;
	}

	public StreamResponse(Reader reader)
	{
		this(reader, null, null);
	}

	public StreamResponse(Reader reader, String contentType)
	{
		this(reader, contentType, null);
	}

	public StreamResponse(Reader reader, String contentType, String fileName)
	{
		this.reader = reader;
		this.contentType = contentType;
		this.fileName = fileName;
	}

	public void handle(FacesRequest req)
	{
		try
		{

			HttpServletResponse res = req.getResponse();

			if (contentType != null)
			{
				res.setContentType(contentType);
			}

			if (fileName != null)
			{
				// An attachment disposition makes the browser save the content instead of showing
				// it. For example, the name report.csv gives attachment; filename="report.csv".
				res.setHeader("Content-Disposition", "attachment; filename=\"" + fileName + "\"");
			}

			// The headers are set before any body bytes are written. The servlet response allows
			// either getOutputStream or getWriter per request, so only the one matching the source
			// is taken. The source is not closed here.
			if (reader == null)
			{
				IOUtils.copy(stream, res.getOutputStream());
			} else
			{
				IOUtils.copy(reader, res.getWriter());
			}
		} catch (IOException e)
		{
			throw new FacesException(e);
		}
	}

}

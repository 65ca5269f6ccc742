/*
 * Serialises a JDOM Document or a single Element to the response as text/xml, using an
 * XMLOutputter with its default format.
 */
package com.mp.utils.web.faces.response;

import com.mp.utils.web.faces.FacesRequest;
import com.mp.utils.web.faces.FacesResponse;

import java.io.IOException;

import javax.faces.FacesException;
import javax.servlet.http.HttpServletResponse;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;

public class XMLResponse implements FacesResponse
{
	private Document document;
	/**
	 * Exactly one of document and element is set, by whichever constructor was used, and handle
	 * checks document first.
	 */
	private Element element;

	public XMLResponse(Document document)
	{
		this.document = document;
	}

	public XMLResponse(Element element)
	{
		this.element = element;
	}

	public void handle(FacesRequest req)
	{
		try
		{
			HttpServletResponse res = req.getResponse();

			// No charset is added here, so the writer's encoding is whatever the response already
			// has.
			res.setContentType("text/xml");

			XMLOutputter out = new XMLOutputter();
			if (document == null)
			{
				out.output(element, res.getWriter());
			} else
			{
				out.output(document, res.getWriter());
			}			

		} catch (IOException e)
		{
			throw new FacesException(e);
		}
	}

}

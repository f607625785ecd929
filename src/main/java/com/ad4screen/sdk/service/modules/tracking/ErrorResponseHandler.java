/*
 * SAX handler that pulls the text of the first non-empty error element out of a response; a null
 * error after parsing means none was found. Character data is gathered across callbacks into one
 * buffer, and startDocument clears both the buffer and error, so one handler can be reused for
 * several parses.
 */
package com.ad4screen.sdk.service.modules.tracking;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ErrorResponseHandler extends DefaultHandler
{

	public String error;
	private StringBuilder textBuffer;

	public ErrorResponseHandler()
	{
		textBuffer = new StringBuilder(1024);
	}

	public void characters(char[] ch, int start, int length)
			throws SAXException
	{
		super.characters(ch, start, length);
		textBuffer.append(ch, start, length);
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException
	{
		super.endElement(uri, localName, qName);
		// Only the first non-empty <error> element is kept
		if (error == null && "error".equalsIgnoreCase(localName))
		{
			// Whitespace-only error text is ignored, so parsing goes on looking for a later error
			// element with real text.
			String text = textBuffer.toString().trim();
			if (text.length() > 0)
				error = text;
		}
	}

	public void startDocument()
			throws SAXException
	{
		super.startDocument();
		textBuffer = new StringBuilder(1024);
		error = null;
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException
	{
		super.startElement(uri, localName, qName, attributes);
		// Clearing here makes the buffer hold only text after the latest start tag. With
		// <error>a<x/>b</error>, "a" is dropped and only "b" becomes the error. Once an error is
		// found, the buffer is no longer reset.
		if (error == null)
			textBuffer = new StringBuilder(1024);
	}
}

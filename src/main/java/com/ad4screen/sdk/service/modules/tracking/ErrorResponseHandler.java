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

	public void characters(char ac[], int i, int j)
			throws SAXException
	{
		super.characters(ac, i, j);
		textBuffer.append(ac, i, j);
	}

	public void endElement(String s, String s1, String s2)
			throws SAXException
	{
		super.endElement(s, s1, s2);
		// Only the first non-empty <error> element is kept
		if (error == null && "error".equalsIgnoreCase(s1))
		{
			String s3 = textBuffer.toString().trim();
			if (s3.length() > 0)
				error = s3;
		}
	}

	public void startDocument()
			throws SAXException
	{
		super.startDocument();
		textBuffer = new StringBuilder(1024);
		error = null;
	}

	public void startElement(String s, String localName, String qName, Attributes attributes)
			throws SAXException
	{
		super.startElement(s, localName, qName, attributes);
		if (error == null)
			textBuffer = new StringBuilder(1024);
	}
}

package com.ad4screen.sdk.service.modules.tracking;

import com.ad4screen.sdk.service.modules.tracking.model.ServiceInterruption;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The tracking servers' answer: a refusal, an error, or the service interruptions to apply, as
 * &lt;refusal&gt;, &lt;error&gt; and &lt;interruption&gt; elements (each with &lt;serviceName&gt;,
 * &lt;state&gt; true or false and &lt;delay&gt; in seconds) anywhere in the document.
 */
public class TrackingResponse
{
	public String refusal;
	public String error;
	public ServiceInterruption[] interruptions = new ServiceInterruption[0];

	public void parse(Document document)
	{
		final Element root = document.getDocumentElement();
		refusal = text(root, "refusal");
		error = text(root, "error");
		final NodeList list = root.getElementsByTagName("interruption");
		interruptions = new ServiceInterruption[list.getLength()];
		for (int i = 0; i < interruptions.length; i++)
		{
			final Element element = (Element) list.item(i);
			final String delay = text(element, "delay");
			interruptions[i] = new ServiceInterruption();
			interruptions[i].serviceName = text(element, "serviceName");
			interruptions[i].state = Boolean.parseBoolean(text(element, "state"));
			interruptions[i].delay = delay == null ? 0 : Long.parseLong(delay);
		}
	}

	/** The trimmed text of the first element named tag under parent, or null for none */
	private static String text(Element parent, String tag)
	{
		final NodeList list = parent.getElementsByTagName(tag);
		return list.getLength() == 0 ? null : list.item(0).getTextContent().trim();
	}
}

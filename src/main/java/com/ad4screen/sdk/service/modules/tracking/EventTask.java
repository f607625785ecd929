/*
 * Sends one event, made of a numeric type and a list of detail strings, to the event web service
 * as a SOAP request, then logs whether the reply held an error. isEnabled builds the envelope and
 * stores it in message, and getRequestBody returns that field, so the body stays null until
 * isEnabled has returned true. onResponse parses the reply with ErrorResponseHandler and records
 * success with WebServices only when no error element was found.
 */
package com.ad4screen.sdk.service.modules.tracking;

import android.content.Context;
import android.util.Xml;

import com.ad4screen.sdk.Log;
import com.ad4screen.sdk.common.UrlCodec;
import com.ad4screen.sdk.config.SdkConfig;
import com.ad4screen.sdk.config.WebServices;
import com.ad4screen.sdk.common.network.URLConnectionTask;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlSerializer;

public class EventTask extends URLConnectionTask
{

	private final Context context;
	private final SdkConfig settings;
	/**
	 * Written only by isEnabled, when the envelope is built successfully.
	 */
	private String message;
	private final long eventType;
	/**
	 * Null only if a caller passes null explicitly; calling with no detail arguments gives an
	 * empty array.
	 */
	private final String[] details;

	public EventTask(Context context, SdkConfig settings, long eventType, String... details)
	{
		this.context = context;
		this.eventType = eventType;
		this.settings = settings;
		this.details = details;
	}

	@Override
	protected String getRequestBody()
	{
		return message;
	}

	@Override
	protected void onResponse(String response)
	{
		try
		{
			final ErrorResponseHandler handler = new ErrorResponseHandler();
			// ErrorResponseHandler matches local names, which only a namespace-aware parser gives
			final SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.newSAXParser().parse(new InputSource(new StringReader(response)), handler);
			// A reply with an error element is only logged, and onSuccess is not called for it.
			// Parse or read failures below also skip onSuccess.
			if (handler.error == null)
			{
				Log.debug("Tracker|Send event Success { " + eventType + ", [ " + UrlCodec.join(",", details) + " ]}");
				WebServices.getInstance(context).onSuccess(WebServices.Service.EventWebservice);
			}
			else
			{
				Log.error("Tracker|Send event Failure { " + eventType + ", [ " + UrlCodec.join(",", details) + " ]}" + " with error : " + handler.error);
			}
		}
		catch (ParserConfigurationException e)
		{
			Log.internal("Tracker|Event Service response parsing error!", e);
		}
		catch (SAXException e)
		{
			Log.internal("Tracker|Event Service response SAX error!", e);
		}
		catch (IOException e)
		{
			Log.error("Tracker|Event Service could not be reached!", e);
		}
	}

	@Override
	protected String getUrl()
	{
		return WebServices.getInstance(context).getUrl(WebServices.Service.EventWebservice);
	}

	@Override
	protected boolean isEnabled()
	{
		// A message is built only when the service is available and a sharedId exists. Any other
		// case falls through to return false and leaves message unset.
		if (WebServices.getInstance(context).isAvailable(WebServices.Service.EventWebservice))
		{
			if (SdkConfig.getInstance(context).sharedId == null)
				Log.warn("SharedId is undefined, cannot send event");
			else
				try
				{
					XmlSerializer xml = Xml.newSerializer();
					StringWriter writer = new StringWriter();
					xml.setOutput(writer);
					// Passing true writes standalone="yes" into the XML declaration.
					xml.startDocument("UTF-8", true);
					xml.setPrefix("SOAP-ENV", "http://schemas.xmlsoap.org/soap/envelope/");
					xml.setPrefix("tns", "http://www.examplecorp.example/Service");
					xml.setPrefix("soap", "http://schemas.xmlsoap.org/wsdl/soap/");
					xml.setPrefix("xsi", "http://www.w3.org/2001/XMLSchema-instance");
					xml.setPrefix("xsd", "http://www.w3.org/2001/XMLSchema");
					// Builds Envelope/Body/sendMsgEvents with partnerId, version, udid and
					// eventType children, all in no namespace. The udid comes from the settings
					// passed to the constructor, not from the instance checked above.
					xml.startTag("http://schemas.xmlsoap.org/soap/envelope/", "Envelope").startTag("http://schemas.xmlsoap.org/soap/envelope/", "Body")
							.startTag(null, "sendMsgEvents").startTag(null, "partnerId").text(settings.partnerId).endTag(null, "partnerId")
							.startTag(null, "version").text("A2.4.3").endTag(null, "version").startTag(null, "udid").text(settings.sharedId).endTag(null, "udid")
							.startTag(null, "eventType").text(String.valueOf(eventType)).endTag(null, "eventType").startTag(null, "details");
					if (details != null)
					{
						for (String detail : details)
						{
							// Each detail becomes its own element in order, so details ("a", "b")
							// yield <string>a</string><string>b</string>.
							xml.startTag(null, "string").text(detail).endTag(null, "string");
						}

					}
					xml.endTag(null, "details").endTag(null, "sendMsgEvents").endTag("http://schemas.xmlsoap.org/soap/envelope/", "Body")
							.endTag("http://schemas.xmlsoap.org/soap/envelope/", "Envelope");
					xml.endDocument();
					message = writer.toString();
					return true;
				}
				catch (Exception e)
				{
					Log.error("Tracker|Could not build message to send to ExampleCorp", e);
				}
		}
		return false;
	}
}

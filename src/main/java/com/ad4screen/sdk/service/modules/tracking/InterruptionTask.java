/*
 * Asks the service-interruption web service which SDK services to pause and applies the answer to
 * WebServices. isEnabled builds the SOAP request only when a sharedId exists and WebServices
 * reports that an update is due, and getRequestBody returns the stored message. onResponse parses
 * the reply into a DOM document and then into a TrackingResponse. It then does exactly one of
 * three things, in this order of priority: notify the listener of a refusal, log a reported error,
 * or set the state and delay of each listed service.
 */
package com.ad4screen.sdk.service.modules.tracking;

import android.content.Context;
import android.util.Xml;

import com.ad4screen.sdk.Log;
import com.ad4screen.sdk.config.SdkConfig;
import com.ad4screen.sdk.config.WebServices;
import com.ad4screen.sdk.common.network.URLConnectionTask;
import com.ad4screen.sdk.service.modules.tracking.model.ServiceInterruption;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlSerializer;

public class InterruptionTask extends URLConnectionTask
{
	/**
	 * Called when the reply carries a non-empty refusal.
	 */
	public interface InterruptionListener
	{
		void onRefused();
	}

	private final InterruptionListener listener;
	private final Context context;
	/**
	 * Set only by isEnabled; null until a request has been built.
	 */
	private String message;

	public InterruptionTask(Context context, InterruptionListener listener)
	{
		this.context = context;
		this.listener = listener;
	}

	protected String getRequestBody()
	{
		return message;
	}

	@Override
	protected void onResponse(String response)
	{
		try
		{
			// The default DocumentBuilderFactory is not namespace-aware, so element matching in
			// TrackingResponse sees names as written.
			final Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(response)));
			final TrackingResponse parsed = new TrackingResponse();
			parsed.parse(document);
			Log.internal("Tracker|Tracking Service response parsing success");

			// Success is recorded as soon as the reply parses, before refusal or error are
			// checked, so a refusal or an error reply also counts as success.
			WebServices.getInstance(context).onSuccess(WebServices.Service.ServiceInterruptionWebservice);

			// A refusal wins over everything else, and an empty refusal string counts as none. The
			// listener is optional, so with a null listener a refusal is only logged.
			if ((parsed.refusal != null) && (parsed.refusal.length() != 0))
			{
				Log.debug("Tracker|Tracking refused");

				// Call listener
				if (listener != null)
				{
					listener.onRefused();
				}
			}
			else if (parsed.error != null)
			{
				Log.error("Tracker|Error reported by tracking service : " + parsed.error);
			}
			else
			{
				// Unknown service names are skipped with a warning, and each known one gets both
				// its state and its delay set. If a service is listed twice, the later entry
				// overwrites the earlier one.
				for (int i = 0; i < parsed.interruptions.length; i++)
				{
					final ServiceInterruption interruption = parsed.interruptions[i];
					final WebServices.Service service = WebServices.Service.fromName(interruption.serviceName);
					if (service == null)
					{
						Log.warn("Tracker|Could not find service with name '" + interruption.serviceName + "'");
					}
					else
					{
						WebServices.getInstance(context).setState(service, interruption.state);
						WebServices.getInstance(context).setDelay(service, interruption.delay);
					}
				}
				Log.debug("Tracker|Service interruptions updated");
			}
		}
		catch (ParserConfigurationException e)
		{
			Log.internal("Tracker|Tracking Service response parsing error!", e);
		}
		catch (SAXException e)
		{
			Log.internal("Tracker|Tracking Service response SAX error!", e);
		}
		catch (IOException e)
		{
			Log.error("Tracker|Tracking Service could not be reached!", e);
		}
	}

	@Override
	protected String getUrl()
	{
		return WebServices.getInstance(context).getUrl(WebServices.Service.ServiceInterruptionWebservice);
	}

	@Override
	protected boolean isEnabled()
	{
		final SdkConfig config = SdkConfig.getInstance(context);
		if (config.sharedId == null)
		{
			Log.warn("Tracker|No SharedId, not retrieving service interruptions");
		}
		else
		{
			// shouldUpdate limits how often the request is sent; when it is false, nothing is
			// built and the method returns false.
			if (WebServices.getInstance(context).shouldUpdate(WebServices.Service.ServiceInterruptionWebservice))
			{
				try
				{
					final String NS = "http://www.examplecorp.example/Service";
					final XmlSerializer xml = Xml.newSerializer();
					final StringWriter writer = new StringWriter();
					xml.setOutput(writer);
					// Passing false writes standalone="no" into the declaration.
					xml.startDocument("UTF-8", false);
					xml.setPrefix("SOAP-ENV", "http://schemas.xmlsoap.org/soap/envelope/");
					xml.setPrefix("tns", NS);
					xml.setPrefix("soap", "http://schemas.xmlsoap.org/wsdl/soap/");
					xml.setPrefix("xsi", "http://www.w3.org/2001/XMLSchema-instance");
					xml.setPrefix("xsd", "http://www.w3.org/2001/XMLSchema");
					xml.startTag("http://schemas.xmlsoap.org/soap/envelope/", "Envelope");
					xml.startTag("http://schemas.xmlsoap.org/soap/envelope/", "Body");
					// The body element sendMessageApptrk carries version, partnerId and sharedId,
					// all read from the same SdkConfig instance that passed the null check.
					xml.startTag(null, "sendMessageApptrk").startTag(null, "version").text(config.version).endTag(null, "version").startTag(null, "partnerId")
							.text(config.partnerId).endTag(null, "partnerId").startTag(null, "sharedId").text(config.sharedId).endTag(null, "sharedId")
							.endTag(null, "sendMessageApptrk");
					xml.endTag("http://schemas.xmlsoap.org/soap/envelope/", "Body");
					xml.endTag("http://schemas.xmlsoap.org/soap/envelope/", "Envelope");
					xml.endDocument();
					message = writer.toString();

					return true;
				}
				catch (Exception e)
				{
					// Any serializer failure is logged, and the method then returns false.
					Log.error("Tracker|Could not build message to send to ExampleCorp", e);
				}
			}
		}
		return false;
	}
}

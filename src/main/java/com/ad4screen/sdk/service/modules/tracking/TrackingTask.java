/*
 * Runs one tracking call by loading the tracking web view URL through a WebViewLoader. The device
 * and app parameters are encoded as a SOAP body, and the outcome the page reports is passed on
 * through TrackingListener. run first checks that the service is available, then collectParameters
 * gathers the parameters and hands them to a callback. When an anonymous id is used, that callback
 * fires only once the id has been delivered. The loader encodes the parameters with
 * SoapBodyEncoder and exposes TrackingJSInterface to the page, and that interface's error and
 * finishTracking calls go straight to the listener.
 */
package com.ad4screen.sdk.service.modules.tracking;

import android.content.Context;
import android.util.Xml;
import android.webkit.JavascriptInterface;

import com.ad4screen.sdk.A4S;
import com.ad4screen.sdk.Log;
import com.ad4screen.sdk.config.SdkConfig;
import com.ad4screen.sdk.config.WebServices;
import com.ad4screen.sdk.common.Permissions;
import com.ad4screen.sdk.common.QueryParam;
import com.ad4screen.sdk.common.UrlCodec;
import com.ad4screen.sdk.common.compat.CompatDispatch;
import com.ad4screen.sdk.common.annotations.API;
import com.ad4screen.sdk.common.network.WebViewLoader;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;

import org.xmlpull.v1.XmlSerializer;

public class TrackingTask implements Runnable
{

	/**
	 * Driven from page script through TrackingJSInterface. onFinished gets the final URL and the
	 * tracker list, and onRefused is called on any error the page reports.
	 */
	public interface TrackingListener
	{

		void onFinished(String url, String trackers[]);

		void onRefused();
	}

	private final TrackingListener listener;

	private final Context context;

	public TrackingTask(Context _context, TrackingListener _listener)
	{
		context = _context;
		listener = _listener;
	}

	/**
	 * Each branch calls the callback exactly once with the full list. In anonymous mode the call
	 * happens inside the getAnonymId callback.
	 */
	private void collectParameters(final A4S.Callback<ArrayList<QueryParam>> _callback)
	{
		final SdkConfig config = SdkConfig.getInstance(context, true);
		// Any state other than a reported Wi-Fi connection, including no connection at all, is
		// sent as "cell".
		String connection = "cell";
		if (Permissions.isWifiConnected(context))
			connection = "wifi";
		final ArrayList<QueryParam> params = new ArrayList<QueryParam>();
		Collections.addAll(params, new QueryParam("trackingCount", String.valueOf(config.trackingCount)), new QueryParam("openCount", String.valueOf(config.openCount)),
				new QueryParam("version", config.version), new QueryParam("partnerId", config.partnerId), new QueryParam("deviceModel", config.deviceModel), new QueryParam("deviceSystemVersion", config.deviceSystemVersion),
				new QueryParam("appname", config.appName), new QueryParam("region", config.region), new QueryParam("country", config.country), new QueryParam("countryCode", config.countryCode),
				new QueryParam("language", config.language), new QueryParam("bundleVersion", config.bundleVersion), new QueryParam("displayAppname", config.displayAppName), new QueryParam("ip", config.ip),
				new QueryParam("creationTime", config.creationTime), new QueryParam("connect", connection));
		// Referrer is added only when known; every other field is sent even if its value is null.
		if (config.referrer != null)
			params.add(new QueryParam("referrer", config.referrer));
		// Anonymous mode sends anonymousId instead of udid, androidid and ad2, so the two id sets
		// are never sent together.
		if (config.useAnonymousId)
		{
			Log.debug("Tracker|Tracking using anonymous Id");
			// The anonymous id is delivered asynchronously, so the callback fires from there
			A4S.get(context).getAnonymId(new A4S.Callback<String>()
			{

				@Override
				public void onResult(String anonymousId)
				{
					// Appends to the same list built above, after all the common fields, so
					// anonymousId is always last.
					params.add(new QueryParam("anonymousId", anonymousId));
					_callback.onResult(params);
				}
			});
		}
		else
		{
			Log.debug("Tracker|Tracking using standard Ids");
			Collections.addAll(params, new QueryParam("udid", config.udid), new QueryParam("androidid", config.androidId), new QueryParam("ad2", config.ad2Id));
			_callback.onResult(params);
		}
	}

	public void run()
	{
		// When the service is unavailable, nothing is collected and the listener is never called.
		if (!WebServices.getInstance(context).isAvailable(WebServices.Service.TrackingWebview))
		{
			Log.debug("Service interruption on Tracking Task");
			return;
		}
		// The URL is read before parameters are collected, so on the anonymous path the load uses
		// the URL as it stood when run was called.
		final String url = WebServices.getInstance(context).getUrl(WebServices.Service.TrackingWebview);
		collectParameters(new A4S.Callback<ArrayList<QueryParam>>()
		{

			@Override
			public void onResult(ArrayList<QueryParam> params)
			{
				// The loader is created and run inside the callback, so in anonymous mode the page
				// loads on whichever thread delivers the id.
				new WebViewLoader(context, url, params.toArray(new QueryParam[params.size()]))
				{

					protected CompatDispatch.WebViewCompat.BodyEncoder getTrackingSetup()
					{
						return new SoapBodyEncoder();
					}

					protected Object getJavascriptBridge()
					{
						return new TrackingJSInterface();
					}

				}.run();
			}
		});
	}

	/**
	 * Wraps the parameters in Envelope/Body/track, with track in the service namespace and one
	 * child element per parameter, named by key and in list order. For example, ("connect",
	 * "wifi") becomes <connect>wifi</connect>. The result is null if serialization throws.
	 */
	private class SoapBodyEncoder implements CompatDispatch.WebViewCompat.BodyEncoder
	{

		public String encodeBody(QueryParam... queryParams)
		{
			final String SOAP_ENV_NS = "http://schemas.xmlsoap.org/soap/envelope/";
			String soapMsg = null;
			try
			{
				final XmlSerializer xml = Xml.newSerializer();
				final StringWriter writer = new StringWriter();
				xml.setOutput(writer);
				xml.startDocument("UTF-8", false);
				xml.setPrefix("SOAP-ENV", SOAP_ENV_NS);
				xml.setPrefix("tns", "http://www.examplecorp.example/Service");
				xml.setPrefix("soap", "http://schemas.xmlsoap.org/wsdl/soap/");
				xml.setPrefix("xsi", "http://www.w3.org/2001/XMLSchema-instance");
				xml.setPrefix("xsd", "http://www.w3.org/2001/XMLSchema");
				xml.startTag(SOAP_ENV_NS, "Envelope");
				xml.startTag(SOAP_ENV_NS, "Body");
				xml.startTag("http://www.examplecorp.example/Service", "track");
				for (int i = 0; i < queryParams.length; i++)
				{
					// Each key is used directly as an element name, so a key must be a valid XML
					// name for the serializer to accept it.
					xml.startTag(null, queryParams[i].key).text(queryParams[i].value).endTag(null, queryParams[i].key);
					Log.internal("Tracking|Sending to webview : " + queryParams[i].key + "  => " + queryParams[i].value);
				}

				xml.endTag("http://www.examplecorp.example/Service", "track");
				xml.endTag(SOAP_ENV_NS, "Body");
				xml.endTag(SOAP_ENV_NS, "Envelope");
				xml.endDocument();
				soapMsg = writer.toString();
			}
			catch (Exception e)
			{
				Log.error("Tracker|Could not build message to send to ExampleCorp", e);
			}
			return soapMsg;
		}
	}

	/**
	 * Both methods carry JavascriptInterface, which makes them callable from page script on newer
	 * Android versions. Each one logs and then forwards to the listener if one was given.
	 */
	@API
	private class TrackingJSInterface
	{

		@JavascriptInterface
		public void error(String message)
		{
			Log.error("Tracker|Error returned by tracker : " + message);
			// Any error the page reports is treated as a refusal; the message itself is only
			// logged.
			if (listener != null)
				listener.onRefused();
		}

		@JavascriptInterface
		public void finishTracking(String url, String trackers[])
		{
			Log.internal("Tracker|Finished tracking (" + url + "/[" + UrlCodec.join(",", trackers) + "])");
			if (listener != null)
				listener.onFinished(url, trackers);
		}

	}

}

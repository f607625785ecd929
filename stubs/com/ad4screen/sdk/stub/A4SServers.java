/*
 * Stand-in for the ad SDK's servers, which can't be had: the event web service, the
 * service-interruption web service and the tracking page, served on 127.0.0.1 (a free port) with
 * the JDK's HTTP server. Point the library at it with its preference "server" = url(). Each
 * answer is made from what the request carries; refusals and interruptions are as set here.
 */
package com.ad4screen.sdk.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class A4SServers
{
	private final HttpServer server;
	private volatile String refusal;
	private final List<String> interruptions = new CopyOnWriteArrayList<String>();
	/** Every request received, as "METHOD path?query" then a new line and the body */
	public final List<String> received = new CopyOnWriteArrayList<String>();

	public A4SServers() throws IOException
	{
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/EventWebservice", new Handler()
		{
			String answer(Map<String, String> fields)
			{
				final String eventType = fields.get("eventType");
				if (!fields.containsKey("partnerId") || !fields.containsKey("udid"))
					return "<error>partnerId and udid are required</error>";
				if (eventType == null || !eventType.matches("[0-9]+"))
					return "<error>Unknown event type '" + eventType + "'</error>";
				return "<result>OK</result>";
			}
		});
		server.createContext("/ServiceInterruptionWebservice", new Handler()
		{
			String answer(Map<String, String> fields)
			{
				if (!fields.containsKey("partnerId") || !fields.containsKey("sharedId"))
					return "<error>partnerId and sharedId are required</error>";
				if (refusal != null)
					return "<refusal>" + refusal + "</refusal>";
				final StringBuilder b = new StringBuilder();
				for (String interruption : interruptions)
					b.append(interruption);
				return b.toString();
			}
		});
		server.createContext("/TrackingWebview", new Handler()
		{
			String answer(Map<String, String> fields)
			{
				final String call = refusal != null ? "A4STRK.error('" + js(refusal) + "');"
						: !fields.containsKey("partnerId") ? "A4STRK.error('partnerId is required');"
						: "A4STRK.finishTracking('" + js(url()) + "/TrackingWebview', '" + js(String.join(",", fields.keySet())) + "'.split(','));";
				return "<html><body><script>" + call + "</script></body></html>";
			}
		});
		server.start();
	}

	/** The base address of the servers, such as http://127.0.0.1:40000 */
	public String url()
	{
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** Refuse tracking with this reason from now on (null: stop refusing) */
	public void refuse(String reason)
	{
		refusal = reason;
	}

	/** Answer this interruption to every later service-interruption request */
	public void interrupt(String serviceName, boolean state, long delay)
	{
		interruptions.add("<interruption><serviceName>" + serviceName + "</serviceName><state>" + state + "</state><delay>" + delay
				+ "</delay></interruption>");
	}

	public void stop()
	{
		server.stop(0);
	}

	private static String js(String text)
	{
		return text.replace("\\", "\\\\").replace("'", "\\'");
	}

	/** Reads a request's fields (the leaf elements of a SOAP body, or the query) and answers */
	private abstract class Handler implements HttpHandler
	{
		abstract String answer(Map<String, String> fields);

		@Override
		public void handle(HttpExchange exchange) throws IOException
		{
			final byte[] body = exchange.getRequestBody().readAllBytes();
			final String query = exchange.getRequestURI().getRawQuery();
			received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + "\n" + new String(body, StandardCharsets.UTF_8));
			final Map<String, String> fields = new LinkedHashMap<String, String>();
			String answer;
			try
			{
				if (query != null)
					for (String pair : query.split("&"))
					{
						final String[] kv = pair.split("=", 2);
						fields.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
					}
				if (body.length > 0)
					leaves(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement(), fields);
				answer = answer(fields);
			}
			catch (Exception e)
			{
				answer = "<error>Malformed request: " + e.getMessage() + "</error>";
			}
			final boolean page = answer.startsWith("<html>");
			final byte[] out = (page ? answer
					: "<?xml version=\"1.0\" encoding=\"UTF-8\"?><SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP-ENV:Body><response>"
							+ answer + "</response></SOAP-ENV:Body></SOAP-ENV:Envelope>").getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", page ? "text/html;charset=utf-8" : "text/xml;charset=utf-8");
			exchange.sendResponseHeaders(200, out.length);
			try (OutputStream os = exchange.getResponseBody())
			{
				os.write(out);
			}
		}

		/** Puts each element without child elements as its local name = its text */
		private void leaves(Element element, Map<String, String> fields)
		{
			final List<Element> children = new ArrayList<Element>();
			for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling())
				if (n instanceof Element)
					children.add((Element) n);
			if (children.isEmpty())
				fields.put(element.getTagName().replaceFirst(".*:", ""), element.getTextContent());
			for (Element child : children)
				leaves(child, fields);
		}
	}
}

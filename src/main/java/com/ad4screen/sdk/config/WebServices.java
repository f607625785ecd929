package com.ad4screen.sdk.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The library's servers: their addresses and the state the servers set for each service, kept in
 * the library's preferences. The base address is the preference "server" (such as
 * "http://127.0.0.1:8080"); each service is at that address followed by "/" and its name. Without
 * that setting no service is available.
 */
public class WebServices
{
	public enum Service
	{
		EventWebservice, TrackingWebview, ServiceInterruptionWebservice;

		/**
		 * The service of that name, or null for a name the library does not know
		 */
		public static Service fromName(String name)
		{
			for (Service service : values())
			{
				if (service.name().equals(name))
				{
					return service;
				}
			}
			return null;
		}
	}

	/** How long a successful answer holds before shouldUpdate asks again: one day */
	private static final long UPDATE_PERIOD = 24L * 60 * 60 * 1000;

	private final SharedPreferences prefs;

	private WebServices(Context context)
	{
		prefs = context.getSharedPreferences("com.ad4screen.sdk", Context.MODE_PRIVATE);
	}

	public static WebServices getInstance(Context context)
	{
		return new WebServices(context);
	}

	/**
	 * The service's address, or null while no server is set
	 */
	public String getUrl(Service service)
	{
		final String server = prefs.getString("server", null);
		return server == null ? null : server + "/" + service.name();
	}

	/**
	 * True once a server is set, unless an interruption stopped the service and its delay has not
	 * passed yet.
	 */
	public boolean isAvailable(Service service)
	{
		return getUrl(service) != null
				&& (prefs.getBoolean(service + ".state", true) || System.currentTimeMillis() >= prefs.getLong(service + ".until", 0));
	}

	/**
	 * True when the service is available and has not answered successfully for a day.
	 */
	public boolean shouldUpdate(Service service)
	{
		return isAvailable(service) && System.currentTimeMillis() - prefs.getLong(service + ".success", 0) >= UPDATE_PERIOD;
	}

	public void onSuccess(Service service)
	{
		prefs.edit().putLong(service + ".success", System.currentTimeMillis()).apply();
	}

	/**
	 * Sets the service running (true) or stopped (false).
	 */
	public void setState(Service service, boolean state)
	{
		prefs.edit().putBoolean(service + ".state", state).apply();
	}

	/**
	 * Sets how long, in seconds from now, a stopped service stays stopped.
	 */
	public void setDelay(Service service, long delay)
	{
		prefs.edit().putLong(service + ".until", System.currentTimeMillis() + delay * 1000).apply();
	}
}

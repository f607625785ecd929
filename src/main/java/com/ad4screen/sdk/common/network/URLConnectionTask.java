/*
 * Runs one HTTP request on whatever thread executes it. Subclasses supply the URL, an optional
 * body and a response handler, and run sends a GET when the body is null or a POST otherwise. Only
 * a 200 response reaches onResponse; other codes and every caught failure are just logged.
 */
package com.ad4screen.sdk.common.network;

import com.ad4screen.sdk.Log;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * URLConnection Focused HTTP Request task
 * 
 */
public abstract class URLConnectionTask implements Runnable
{
	/**
	 * Return the url
	 * @return
	 */
	protected abstract String getUrl();

	/**
	 * Return the body, or null to send a GET request
	 * @return
	 */
	protected abstract String getRequestBody();

	/**
	 * Response handler
	 * @param output
	 */
	protected abstract void onResponse(String output);

	/**
	 * Check activeness
	 * @return
	 */
	protected boolean isEnabled()
	{
		return true;
	}

	/**
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public void run()
	{
		final String url = getUrl();
		Log.internal("Starting URL request @ " + url);
		// getUrl runs even when the task is disabled; only the network work is skipped.
		if( !isEnabled() )
		{
			Log.internal("Cancelled URL request @ " + url);
			return;
		}
		try
		{
			final URL theUrl = new URL(url);
			// The body is fetched only after the URL parses, so a malformed URL never calls
			// getRequestBody.
			final String requestBody = getRequestBody();
			final HttpURLConnection uc = (HttpURLConnection) theUrl.openConnection();
			uc.setDoInput(true);
			uc.setUseCaches(false);
			// Connecting and reading each time out after 10000 ms, or 10 seconds; a timeout
			// surfaces as an IOException caught below.
			uc.setConnectTimeout(10000);
			uc.setReadTimeout(10000);
			uc.setRequestProperty("Content-Type", "text/xml;charset=utf-8");

			if( requestBody == null )
			{
				uc.setDoOutput(false);
				uc.setRequestMethod("GET");
			}
			else
			{
				uc.setDoOutput(true);
				uc.setRequestMethod("POST");

				final BufferedOutputStream wr = new BufferedOutputStream(uc.getOutputStream());

				Log.internal("Request :\n" + requestBody);
				try
				{
					// The body is written and the stream closed before getResponseCode below,
					// which waits for the server's reply.
					wr.write(requestBody.getBytes());
				}
				finally
				{
					wr.close();
				}
			}

			final int responseCode = uc.getResponseCode();

			Log.internal("Server response code @ " + url + ": " + responseCode);

			if( responseCode == HttpURLConnection.HTTP_OK )
			{
				final BufferedReader reader = new BufferedReader(new InputStreamReader(uc.getInputStream()));
				final StringBuilder builder = new StringBuilder(8192);

				// readLine drops line terminators, so a reply made of lines a and b reaches
				// onResponse as ab.
				for( String line = reader.readLine(); line != null; line = reader.readLine() )
				{
					builder.append(line);
				}
				reader.close();
				final String output = builder.toString();
				Log.internal("Server response @ " + url + " : " + output);
				onResponse(output);
			}
			else
			{
				Log.error("Could not reach Ad4Screen servers");
			}

		}
		catch( MalformedURLException e )
		{
			Log.internal("URLConnectionTask URL error @ " + url, e);
		}
		catch( IOException e )
		{
			Log.internal("URLConnectionTask IO error! @ " + url, e);
		}
		catch( RuntimeException e )
		{
			// This also catches a SecurityException, which Android throws when the app lacks the
			// INTERNET permission.
			Log.internal("Tracking needs more permission to work. Please refer to the documentation.", e);
		}
	}
}

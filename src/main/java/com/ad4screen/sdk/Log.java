/*
 * Routes the library's messages to android.util.Log under one tag, one method per level: internal
 * goes out as verbose, and debug, warn and error as their namesakes, with an optional Throwable
 * whose stack trace is logged too.
 */
package com.ad4screen.sdk;

/**
 * The library's log, written through android.util.Log under the tag "A4S".
 */
public final class Log
{
	private static final String TAG = "A4S";

	public static void internal(String message)
	{
		android.util.Log.v(TAG, message);
	}

	public static void internal(String message, Throwable t)
	{
		android.util.Log.v(TAG, message, t);
	}

	public static void debug(String message)
	{
		android.util.Log.d(TAG, message);
	}

	public static void warn(String message)
	{
		android.util.Log.w(TAG, message);
	}

	public static void error(String message)
	{
		android.util.Log.e(TAG, message);
	}

	public static void error(String message, Throwable t)
	{
		android.util.Log.e(TAG, message, t);
	}
}

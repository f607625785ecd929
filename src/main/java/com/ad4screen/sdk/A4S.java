package com.ad4screen.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Entry point of the library for an app.
 */
public final class A4S
{
	/**
	 * Receives a result delivered later.
	 */
	public interface Callback<T>
	{
		void onResult(T result);
	}

	private final Context context;

	private A4S(Context context)
	{
		this.context = context.getApplicationContext();
	}

	public static A4S get(Context context)
	{
		return new A4S(context);
	}

	/**
	 * Answers, on the main thread, the device's anonymous id: made once and kept in the library's
	 * preferences, so it stays the same for this app on this device.
	 */
	public void getAnonymId(final Callback<String> callback)
	{
		final String id;
		synchronized (A4S.class)
		{
			final SharedPreferences prefs = context.getSharedPreferences("com.ad4screen.sdk", Context.MODE_PRIVATE);
			String kept = prefs.getString("anonymId", null);
			if (kept == null)
			{
				kept = UUID.randomUUID().toString();
				prefs.edit().putString("anonymId", kept).commit();
			}
			id = kept;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				callback.onResult(id);
			}
		});
	}
}

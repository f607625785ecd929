package com.ad4screen.sdk.common.network;

import android.os.Handler;
import android.os.Looper;

/**
 * A loader whose work belongs to the main thread (where a WebView lives): run() loads in place
 * on the main thread, and from any other thread posts the load to it.
 */
public abstract class BaseLoader implements Runnable
{
	public abstract void load();

	@Override
	public void run()
	{
		if (Looper.myLooper() == Looper.getMainLooper())
		{
			load();
		}
		else
		{
			new Handler(Looper.getMainLooper()).post(new Runnable()
			{
				@Override
				public void run()
				{
					load();
				}
			});
		}
	}
}

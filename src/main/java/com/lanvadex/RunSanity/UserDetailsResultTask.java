/*
 * Hands a user details answer string and its callback address to
 * nativeFBUserDetailsRequestComplete when run, logging the string first when debug logs are on.
 */
package com.lanvadex.RunSanity;

import android.util.Log;

class UserDetailsResultTask implements Runnable
{
	private static final String TAG = "FacebookSocialManager";

	private final String answerString;
	private final long callbackAddress;

	/**
	 * Takes the string before the address, the reverse of the other result tasks.
	 */
	UserDetailsResultTask(String string, long callbackAddress)
	{
		this.answerString = string;
		this.callbackAddress = callbackAddress;
	}

	@Override
	public void run()
	{
		if (FacebookSocialManager.mEnableDebugLogs)
		{
			Log.v(TAG, "Callback method called: User Details: " + this.answerString);
		}
		FacebookSocialManager.nativeFBUserDetailsRequestComplete(callbackAddress, answerString);
	}
}

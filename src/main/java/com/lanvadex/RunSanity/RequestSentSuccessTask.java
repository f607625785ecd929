/*
 * Delivers a successful request send to nativeRequestSentCallback when run, passing the stored
 * callback address, the caller-chosen success code and the result string unchanged.
 */
package com.lanvadex.RunSanity;

import android.util.Log;

class RequestSentSuccessTask implements Runnable
{
	private static final String TAG = "FacebookSocialManager";

	private final long callbackAddress;
	private final int successCode;
	private final String resultString;

	RequestSentSuccessTask(long callbackAddress, int successCode, String resultString)
	{
		this.callbackAddress = callbackAddress;
		this.successCode = successCode;
		this.resultString = resultString;
	}
	
	@Override
	public void run()
	{
		if (FacebookSocialManager.mEnableDebugLogs)
		{
			Log.v(TAG, "Request sent to friends successfully.");
		}
		FacebookSocialManager.nativeRequestSentCallback(callbackAddress, successCode, resultString);
	}
}

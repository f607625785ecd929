/*
 * Carries a parsed incoming request to nativeFacebookRequestReceived when run. It uses the receive
 * callback address current at run time, not one captured at construction.
 */
package com.lanvadex.RunSanity;

import android.util.Log;

class ReceivedRequestTask implements Runnable
{
	private static final String TAG = "FacebookSocialManager";

	/**
	 * Used only for logging; the native call gets the type, message, sender name and data string.
	 */
	private final String requestId;
	private final int requestType;
	private final String message;
	private final String senderName;
	private final String resultString;

	ReceivedRequestTask(String requestId, int requestType, String message, String senderName, String resultString)
	{
		this.requestId = requestId;
		this.requestType = requestType;
		this.message = message;
		this.senderName = senderName;
		this.resultString = resultString;
	}
	
	@Override
	public void run()
	{
		// While the address is 0 the request is dropped, and this is logged only when debug logs
		// are on.
		if (FacebookSocialManager.mRequestRecieveCallbackAddress != 0)
		{
			if (FacebookSocialManager.mEnableDebugLogs == true)
			{
				Log.v(TAG, "Fetched all data from Request ID = " + this.requestId);
				Log.v(TAG, "Passing value to CPP code");
			}
			FacebookSocialManager.nativeFacebookRequestReceived(FacebookSocialManager.mRequestRecieveCallbackAddress, this.requestType, this.message, this.senderName, this.resultString);
		}
		else
		{
			if (FacebookSocialManager.mEnableDebugLogs == true)
			{
				Log.e(TAG, "Callback address for request recieve is null");
			}
		}
	}
}

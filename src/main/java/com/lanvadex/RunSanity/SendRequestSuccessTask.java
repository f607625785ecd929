/*
 * Reports a sent request to native code with the caller's successCode and the recipient IDs
 * gathered by SendRequestCompleteListener, each ID followed by ";".
 */
package com.lanvadex.RunSanity;

import android.util.Log;

import static com.lanvadex.RunSanity.FacebookSocialManager.mEnableDebugLogs;
import static com.lanvadex.RunSanity.FacebookSocialManager.nativeRequestSentCallback;

class SendRequestSuccessTask implements Runnable {

	private final long callback_address;
	private final int successCode;
	/**
	 * Empty when no result key starts with "to".
	 */
	private final String resultString;

	SendRequestSuccessTask(final long callbackAddress, final int success, final String result) {
		callback_address = callbackAddress;
		successCode = success;
		resultString = result;
	}

	public void run() {
		if (mEnableDebugLogs) {
			Log.v("FacebookSocialManager", "Request sent to friends successfully.");
		}
		nativeRequestSentCallback(callback_address, successCode, resultString);
	}
}

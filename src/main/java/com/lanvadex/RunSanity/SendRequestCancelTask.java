/*
 * Queued by SendRequestCompleteListener when the request dialog reports a cancellation exception.
 * It sends the caller-supplied cancelCode and an empty friend list to nativeRequestSentCallback.
 */
package com.lanvadex.RunSanity;

import android.util.Log;

import static com.lanvadex.RunSanity.FacebookSocialManager.mEnableDebugLogs;
import static com.lanvadex.RunSanity.FacebookSocialManager.nativeRequestSentCallback;

class SendRequestCancelTask implements Runnable {

	private final long callback_address;
	/**
	 * The value comes from whoever built the dialog; it is not fixed here.
	 */
	private final int cancelCode;

	SendRequestCancelTask(final long callbackAddress, final int cancel) {
		callback_address = callbackAddress;
		cancelCode = cancel;
	}

	public void run() {
		if (mEnableDebugLogs) {
			Log.e("FacebookSocialManager", "User canceled sending request to friend.");
		}
		nativeRequestSentCallback(callback_address, cancelCode, "");
	}
}

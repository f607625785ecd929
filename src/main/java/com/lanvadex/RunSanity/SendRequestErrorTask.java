/*
 * Queued by SendRequestCompleteListener for dialog errors other than cancellation. It reports the
 * caller-supplied errorCode and an empty friend list to nativeRequestSentCallback.
 */
package com.lanvadex.RunSanity;

import android.util.Log;

import static com.lanvadex.RunSanity.FacebookSocialManager.mEnableDebugLogs;
import static com.lanvadex.RunSanity.FacebookSocialManager.nativeRequestSentCallback;

class SendRequestErrorTask implements Runnable {

	private final long callback_address;
	private final int errorCode;

	SendRequestErrorTask(final long callbackAddress, final int error) {
		callback_address = callbackAddress;
		errorCode = error;
	}

	public void run() {
		if (mEnableDebugLogs) {
			Log.e("FacebookSocialManager", "Got error while sending request to friends.");
		}
		nativeRequestSentCallback(callback_address, errorCode, "");
	}
}

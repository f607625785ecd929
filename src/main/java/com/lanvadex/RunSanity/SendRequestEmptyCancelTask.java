/*
 * Queued by SendRequestCompleteListener when the dialog ends with no error and an empty bundle.
 * Native code gets the same cancelCode and empty string as for a cancellation exception.
 */
package com.lanvadex.RunSanity;

import android.util.Log;

import static com.lanvadex.RunSanity.FacebookSocialManager.mEnableDebugLogs;
import static com.lanvadex.RunSanity.FacebookSocialManager.nativeRequestSentCallback;

class SendRequestEmptyCancelTask implements Runnable {

	private final long callback_address;
	private final int cancelCode;

	SendRequestEmptyCancelTask(final long callbackAddress, final int cancel) {
		callback_address = callbackAddress;
		cancelCode = cancel;
	}

	public void run() {
		if (mEnableDebugLogs) {
			Log.e("FacebookSocialManager", "User cancelled sending request to friends.");
		}
		nativeRequestSentCallback(callback_address, cancelCode, "");
	}
}

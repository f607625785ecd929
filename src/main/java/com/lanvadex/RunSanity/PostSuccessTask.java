/*
 * Queued by WebDialogCompleteListener when the dialog returns no error and a non-empty result
 * bundle. It reports FB_MESSAGE_PUBLISHED to native code at the stored callback address.
 */
package com.lanvadex.RunSanity;

import android.util.Log;

import static com.lanvadex.RunSanity.FacebookSocialManager.FB_MESSAGE_PUBLISHED;
import static com.lanvadex.RunSanity.FacebookSocialManager.mEnableDebugLogs;
import static com.lanvadex.RunSanity.FacebookSocialManager.nativeFBMessageRequestComplete;

class PostSuccessTask implements Runnable {

	private final long callback_address;

	PostSuccessTask(final long callbackAddress) {
		callback_address = callbackAddress;
	}

	public void run() {
		if (mEnableDebugLogs) {
			Log.e("FacebookSocialManager", "Message posted on facebook successfully.");
		}
		nativeFBMessageRequestComplete(callback_address, FB_MESSAGE_PUBLISHED);
	}
}

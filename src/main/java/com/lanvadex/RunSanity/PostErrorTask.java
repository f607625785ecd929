/*
 * Queued by WebDialogCompleteListener for any dialog error other than a cancellation. It passes
 * FB_MESSAGE_PUBLISHING_ERROR to native code at callback_address and logs only when
 * mEnableDebugLogs is set.
 */
package com.lanvadex.RunSanity;

import android.util.Log;

import static com.lanvadex.RunSanity.FacebookSocialManager.FB_MESSAGE_PUBLISHING_ERROR;
import static com.lanvadex.RunSanity.FacebookSocialManager.mEnableDebugLogs;
import static com.lanvadex.RunSanity.FacebookSocialManager.nativeFBMessageRequestComplete;

class PostErrorTask implements Runnable {

	private final long callback_address;

	PostErrorTask(final long callbackAddress) {
		callback_address = callbackAddress;
	}

	public void run() {
		if (mEnableDebugLogs) {
			Log.e("FacebookSocialManager", "Got error while posting message on facebook.");
		}
		nativeFBMessageRequestComplete(callback_address, FB_MESSAGE_PUBLISHING_ERROR);
	}
}

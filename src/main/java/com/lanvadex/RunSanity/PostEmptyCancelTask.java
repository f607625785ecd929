/*
 * Queued by WebDialogCompleteListener when the dialog ends with no error but an empty result
 * bundle. It reports FB_MESSAGE_CANCELLLED, the same code PostCancelTask sends.
 */
package com.lanvadex.RunSanity;

import android.util.Log;

import static com.lanvadex.RunSanity.FacebookSocialManager.FB_MESSAGE_CANCELLLED;
import static com.lanvadex.RunSanity.FacebookSocialManager.mEnableDebugLogs;
import static com.lanvadex.RunSanity.FacebookSocialManager.nativeFBMessageRequestComplete;

class PostEmptyCancelTask implements Runnable {

	private final long callback_address;

	PostEmptyCancelTask(final long callbackAddress) {
		callback_address = callbackAddress;
	}

	public void run() {
		if (mEnableDebugLogs) {
			Log.v("FacebookSocialManager", "User cancelled message.");
		}
		nativeFBMessageRequestComplete(callback_address, FB_MESSAGE_CANCELLLED);
	}
}

/*
 * Runs on the GL thread after WebDialogCompleteListener sees a FacebookOperationCanceledException.
 * It reports FB_MESSAGE_CANCELLLED to native code at callback_address and logs only when
 * mEnableDebugLogs is set.
 */
package com.lanvadex.RunSanity;

import android.util.Log;

import static com.lanvadex.RunSanity.FacebookSocialManager.FB_MESSAGE_CANCELLLED;
import static com.lanvadex.RunSanity.FacebookSocialManager.mEnableDebugLogs;
import static com.lanvadex.RunSanity.FacebookSocialManager.nativeFBMessageRequestComplete;

class PostCancelTask implements Runnable {

	/**
	 * Native callback address handed down from the dialog task.
	 */
	private final long callback_address;

	PostCancelTask(final long callbackAddress) {
		callback_address = callbackAddress;
	}

	public void run() {
		if (mEnableDebugLogs) {
			Log.v("FacebookSocialManager", "User canceled message to post on facebook.");
		}
		nativeFBMessageRequestComplete(callback_address, FB_MESSAGE_CANCELLLED);
	}
}

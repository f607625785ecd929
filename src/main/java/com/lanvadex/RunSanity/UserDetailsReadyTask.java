/*
 * Passes a ready-built user details string to the native callback at the stored address. It first
 * echoes the string to the log when mEnableDebugLogs is set.
 */
package com.lanvadex.RunSanity;

import android.util.Log;

import static com.lanvadex.RunSanity.FacebookSocialManager.mEnableDebugLogs;
import static com.lanvadex.RunSanity.FacebookSocialManager.nativeFBUserDetailsRequestComplete;

class UserDetailsReadyTask implements Runnable {

	private final String answerString;
	private final long callback_address;

	UserDetailsReadyTask(final String answer, final long callbackAddress) {
		answerString = answer;
		callback_address = callbackAddress;
	}

	public void run() {
		if (mEnableDebugLogs) {
			Log.v("FacebookSocialManager", "Callback method called: User Details: " + answerString);
		}
		nativeFBUserDetailsRequestComplete(callback_address, answerString);
	}

}

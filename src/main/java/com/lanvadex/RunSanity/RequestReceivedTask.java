/*
 * Delivers a parsed incoming request to native code. The type code, message, sender name and the
 * "key;value;" data string built by RequestFetchCallback all go to the receive callback.
 */
package com.lanvadex.RunSanity;

import android.util.Log;

import static com.lanvadex.RunSanity.FacebookSocialManager.mEnableDebugLogs;
import static com.lanvadex.RunSanity.FacebookSocialManager.mRequestRecieveCallbackAddress;
import static com.lanvadex.RunSanity.FacebookSocialManager.nativeFacebookRequestReceived;

class RequestReceivedTask implements Runnable {

	/**
	 * Used only in debug log lines.
	 */
	private final String requestID;
	private final int fRequestType;
	private final String fMessage;
	private final String fSenderName;
	private final String fResultString;

	RequestReceivedTask(final String receivedRequestID, final int requestType, final String message, final String senderName, final String resultString) {
		requestID = receivedRequestID;
		fRequestType = requestType;
		fMessage = message;
		fSenderName = senderName;
		fResultString = resultString;
	}

	public void run() {
		// The callback address is read from the static field when the task runs, not when it is
		// queued. If the address is zero, the data is dropped and the drop is logged only in debug
		// mode.
		if (mRequestRecieveCallbackAddress != 0) {
			if (mEnableDebugLogs) {
				Log.v("FacebookSocialManager", "Fetched all data from Request ID = " + requestID);
				Log.v("FacebookSocialManager", "Passing value to CPP code");
			}
			nativeFacebookRequestReceived(mRequestRecieveCallbackAddress, fRequestType, fMessage, fSenderName, fResultString);
		} else {
			if (mEnableDebugLogs) {
				Log.e("FacebookSocialManager", "Callback address for request recieve is null");
			}
		}
	}
}

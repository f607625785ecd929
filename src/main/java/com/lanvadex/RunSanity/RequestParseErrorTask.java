/*
 * Tells native code that an incoming request could not be read, by passing
 * FB_REQUEST_RECEIVE_PARSING_ERROR and three empty strings to the receive callback.
 */
package com.lanvadex.RunSanity;

import static com.lanvadex.RunSanity.FacebookSocialManager.FB_REQUEST_RECEIVE_PARSING_ERROR;
import static com.lanvadex.RunSanity.FacebookSocialManager.mRequestRecieveCallbackAddress;
import static com.lanvadex.RunSanity.FacebookSocialManager.nativeFacebookRequestReceived;

class RequestParseErrorTask implements Runnable {

	RequestParseErrorTask() {
	}

	public void run() {
		// The address is read when the task runs. If it is zero, nothing is sent.
		if (mRequestRecieveCallbackAddress != 0) {
			nativeFacebookRequestReceived(mRequestRecieveCallbackAddress, FB_REQUEST_RECEIVE_PARSING_ERROR, "", "", "");
		}
	}
}

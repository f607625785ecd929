/*
 * Starts an asynchronous Graph request for the app's scores under the active session.
 * FetchScoresCallback carries the native callback address through to the result.
 */
package com.lanvadex.RunSanity;

import com.facebook.Request;
import com.facebook.Session;

import static com.lanvadex.RunSanity.FacebookSocialManager.mApplicationID;

class FetchScoresTask implements Runnable {

	private final long callback_address;

	FetchScoresTask(final long callbackAddress) {
		callback_address = callbackAddress;
	}

	public void run() {
		Session session = Session.getActiveSession();
		// If there is no open session, nothing is sent and native code gets no callback.
		if (session != null && session.isOpened()) {
			String mScoresURL = "/" + mApplicationID + "/scores";
			Request request = Request.newGraphPathRequest(session, mScoresURL, new FetchScoresCallback(callback_address));
			Request.executeBatchAsync(request);
		}
	}
}

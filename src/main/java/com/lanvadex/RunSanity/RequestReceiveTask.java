/*
 * Fetches one incoming request by its ID with a Graph GET on the stored session, and hands the
 * response to RequestFetchCallback.
 */
package com.lanvadex.RunSanity;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;

class RequestReceiveTask implements Runnable {

	private final String requestID;
	private final Session session;

	RequestReceiveTask(final Session activeSession, final String receivedRequestID) {
		session = activeSession;
		requestID = receivedRequestID;
	}

	public void run() {
		new Request(session, requestID, null, HttpMethod.GET, new RequestFetchCallback(requestID)).executeAsync();
	}
}

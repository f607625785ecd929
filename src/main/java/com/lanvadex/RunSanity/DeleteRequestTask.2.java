package com.lanvadex.RunSanity;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;

/**
 * Deletes one request with a Graph DELETE, using the session that is active when run executes.
 */
class DeleteRequestTask implements Runnable {

	private final String requestID;

	DeleteRequestTask(final String deletedRequestID) {
		requestID = deletedRequestID;
	}

	public void run() {
		Request deleteRequest = new Request(Session.getActiveSession(), requestID, null, HttpMethod.DELETE, new DeleteRequestCallback(this, requestID));
		Request.executeBatchAsync(deleteRequest);
	}
}

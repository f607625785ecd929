/*
 * Handles the fetched contents of one incoming app request. It reads the message, the sender name
 * and the optional data JSON, maps the data's requestType to a receive code, and queues a
 * RequestReceivedTask for native code. An API error or any thrown exception queues a
 * RequestParseErrorTask instead. In every case the request is then deleted through deleteRequest.
 */
package com.lanvadex.RunSanity;

import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphObject;

import java.util.Iterator;

import org.json.JSONObject;

import static com.lanvadex.RunSanity.FacebookSocialManager.FB_CHALLENGE_RECEIVE;
import static com.lanvadex.RunSanity.FacebookSocialManager.FB_GIFT_RECEIVE;
import static com.lanvadex.RunSanity.FacebookSocialManager.FB_INVITE_RECEIVE;
import static com.lanvadex.RunSanity.FacebookSocialManager.deleteRequest;
import static com.lanvadex.RunSanity.FacebookSocialManager.mEnableDebugLogs;
import static com.lanvadex.RunSanity.FacebookSocialManager.mGLSurfaceView;

class RequestFetchCallback implements Request.Callback {

	private final String requestID;

	RequestFetchCallback(final String receivedRequestID) {
		requestID = receivedRequestID;
	}

	/**
	 * If there is neither an error nor a graph object, native code gets no callback, but the
	 * request is still deleted.
	 */
	public void onCompleted(Response response) {
		try {
			GraphObject requestObject = response.getGraphObject();
			FacebookRequestError error = response.getError();
			// An API error is logged and reported to native code as a parse error.
			if (null != error) {
				if (mEnableDebugLogs) {
					Log.e("FacebookSocialManager", "Got error while processing in coming request. Returning back!");
				}
				Log.e("FacebookSocialManager", "Error = " + error.getErrorMessage());
				mGLSurfaceView.queueEvent(new RequestParseErrorTask());
			} else if (null != requestObject) {

				String message = (String) requestObject.getProperty("message");
				JSONObject fromJSONObject = (JSONObject) requestObject.getProperty("from");
				// A missing "from" object or "name" throws here and ends in the parse-error path.
				String senderName = fromJSONObject.getString("name");

				if (mEnableDebugLogs) {
					Log.v("FacebookSocialManager", "Message = " + message);
					Log.v("FacebookSocialManager", "Sender Name = " + senderName);
				}
				String resultString = "";

				int requestType = 0;

				if (null != requestObject.getProperty("data")) {
					// The "data" property holds JSON text, so it is parsed into an object. Without
					// it, requestType stays 0 and resultString stays empty.
					JSONObject dataObject = new JSONObject((String) requestObject.getProperty("data"));

					if (mEnableDebugLogs) {
						Log.v("FacebookSocialManager", "Data Object " + dataObject.toString());
					}
					for (Iterator<String> keyIter = dataObject.keys(); keyIter.hasNext();) {
						String key = keyIter.next();
						String value = dataObject.getString(key);

						if (key.equalsIgnoreCase("requestType")) {
							// A non-numeric value throws NumberFormatException, which the catch
							// below reports as a parse error.
							requestType = new Integer(value).intValue();
						} else {
							// Every other pair is appended as "key;value;". For example, data
							// {"requestType":"1","gift":"coins"} gives requestType 1 and
							// resultString "gift;coins;".
							resultString += key + ";";
							resultString += value + ";";
						}
						if (mEnableDebugLogs) {
							Log.v("FacebookSocialManager", "<Key, Value> = <" + key + ", " + value + ">");
						}
					}
				}

				/*
				 * requestType 0 - Gift Recieve, 1 - Challenge Recieve,
				 * 2 - Invite Recieve
				 */
				int fRequestType = 0;
				// Any value other than 0, 1 or 2 leaves fRequestType at 0.
				switch (requestType) {
				case 0:
					fRequestType = FB_GIFT_RECEIVE;
					break;

				case 1:
					fRequestType = FB_CHALLENGE_RECEIVE;
					break;

				case 2:
					fRequestType = FB_INVITE_RECEIVE;
					break;
				}

				// Run this on GL thread.
				mGLSurfaceView.queueEvent(new RequestReceivedTask(requestID, fRequestType, message, senderName, resultString));
			}
		} catch (Exception ex) {
			// Any failure while reading the response, including bad casts, reports a parse error.
			// The finally block still deletes the request.
			ex.printStackTrace();
			mGLSurfaceView.queueEvent(new RequestParseErrorTask());
		} finally {
			// Delete the request now.
			deleteRequest(requestID);
		}
	}
}

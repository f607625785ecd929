/*
 * Logs the outcome of deleting one app request. A failed delete is always logged with the request
 * ID and error code. Success is logged only when mEnableDebugLogs is set.
 */
package com.lanvadex.RunSanity;

import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;

import static com.lanvadex.RunSanity.FacebookSocialManager.mEnableDebugLogs;

class DeleteRequestCallback implements Request.Callback {

	/**
	 * Used only in the log lines.
	 */
	private final String requestID;
	
	DeleteRequestCallback(final String deletedRequestID){
		requestID = deletedRequestID;
	}

	public void onCompleted(Response response) {
		FacebookRequestError error = response.getError();
		if (null != error) {
			Log.e("FacebookSocialManager", "Cannot delete request ID = " + requestID);
			Log.e("FacebookSocialManager", "Error = " + error.getErrorCode());
		} else {
			if (mEnableDebugLogs) {
				Log.v("FacebookSocialManager", "Request ID = " + requestID + " deleted successfully.");
			}
		}
	}
}

/*
 * Deletes one Graph object, addressed by the request ID given at construction, with an
 * asynchronous DELETE on the active session. Failures are logged with their error code, and
 * successes are logged only when debug logs are on.
 */
package com.lanvadex.RunSanity;

import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;

class DeleteRequestTask implements Runnable
{
	private static final String TAG = "FacebookSocialManager";

	private final String requestId;
	
	DeleteRequestTask(String requestId)
	{
		this.requestId = requestId;
	}
	
	@Override
	public void run()
	{
		Session session = Session.getActiveSession();
		// The request ID itself is the Graph path, and no parameters are sent.
		Request delete = new Request(session, requestId, null, HttpMethod.DELETE, new Request.Callback() {
			@Override
			public void onCompleted(Response response)
			{
				FacebookRequestError error = response.getError();
				if (error != null)
				{
					Log.e(TAG, "Cannot delete request ID = " + requestId);
					Log.e(TAG, "Error = " + error.getErrorCode());
				}
				else
				{
					if (FacebookSocialManager.mEnableDebugLogs)
					{
						Log.v(TAG, "Request ID = " + requestId + " deleted successfully.");
					}
				}
			}
		});
		
		Request.executeBatchAsync(delete);
	}
}

/*
 * Posts a score to the Graph "me/scores" path for the active session and reports the outcome to
 * native code. run() builds a POST with the score as a string and sends it asynchronously. The
 * callback then queues nativeFBMessageRequestComplete on the GL surface thread with either the
 * published code or the error code.
 */
package com.lanvadex.RunSanity;

import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;

class PostScoreTask implements Runnable {
	private final double score;
    private final long callback_address;

    PostScoreTask(final double score, final long callback_address) {
		this.score = score;
        this.callback_address = callback_address;
	}

	public void run() {
    	Session session = Session.getActiveSession();
    	// Without an open session nothing is sent and no native callback fires.
    	if(session == null || !session.isOpened()) {
        }
    	else {
    		Bundle parameters = new Bundle();
    		// String.valueOf on a double always includes a fraction, for example 1500 becomes
    		// "1500.0".
    		parameters.putString("score", String.valueOf(score));


    		Request request = new Request(session,
    				"me/scores",
    				parameters,
    				HttpMethod.POST,
                new Request.Callback() {
                    public void onCompleted(Response response) {
                    	FacebookRequestError error = response.getError();
                    	// Only the presence of an error decides the result; the response body is
                    	// not read.
                    	if(error == null) {
                        	Log.i("FacebookSocialManager", "Message posted on user wall.");
                            // Queued so the native call runs on the GL render thread, not the
                            // request callback thread.
                            FacebookSocialManager.mGLSurfaceView.queueEvent(new Runnable() {
        						public void run() {
        							FacebookSocialManager.nativeFBMessageRequestComplete(callback_address, FacebookSocialManager.FB_MESSAGE_PUBLISHED);
        						}
        					});
                        } else {
                        	 Log.e("FacebookSocialManager","Error while posting message on user wall. " +
                        	             "Error Description: " + error.getErrorMessage());
                        	 FacebookSocialManager.mGLSurfaceView.queueEvent(new Runnable() {
         						public void run() {
         							FacebookSocialManager.nativeFBMessageRequestComplete(callback_address, FacebookSocialManager.FB_MESSAGE_PUBLISHING_ERROR);
         						}
         					});
                        }
                    }
                });

    		Request.executeBatchAsync(request);

        }
	}
}

/*
 * Handles the reply to a score post. No error queues ScorePublishedTask; an error is logged and
 * queues ScorePublishingErrorTask on mGLSurfaceView, so score results reuse the message result
 * codes.
 */
package com.lanvadex.RunSanity;

import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;

class SubmitScoreCallback implements Request.Callback {
    private final long callback_address;
    
    SubmitScoreCallback(final long callbackAddress) {
        this.callback_address = callbackAddress;
    }
    
    @Override
	public void onCompleted(final Response response) {
        FacebookRequestError error = response.getError();
        if (error == null) {
            // This log text matches FeedStoryCallback's, so log lines alone do not tell a score
            // post from a feed post.
            Log.i("FacebookSocialManager", "Message posted on user wall.");
            FacebookSocialManager.mGLSurfaceView
            .queueEvent(new ScorePublishedTask(this.callback_address));
        } else {
            Log.e("FacebookSocialManager",
                  "Error while posting message on user wall. Error Description: "
                  + error.getErrorMessage());
            FacebookSocialManager.mGLSurfaceView
            .queueEvent(new ScorePublishingErrorTask(this.callback_address));
        }
    }
}

/*
 * Handles the reply to a feed post. A reply with no error queues FeedStoryPublishedTask; a reply
 * with an error is logged and queues FeedStoryPublishingErrorTask. Both go on mGLSurfaceView, so
 * each reply sends one outcome to the native side.
 */
package com.lanvadex.RunSanity;

import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;

class FeedStoryCallback implements Request.Callback {
    /**
     * Opaque value passed on unchanged to the native completion call.
     */
    private final long callback_address;
    
    FeedStoryCallback(final long callbackAddress) {
        this.callback_address = callbackAddress;
    }
    
    @Override
	public void onCompleted(final Response response) {
        FacebookRequestError error = response.getError();
        if (error == null) {
            Log.i("FacebookSocialManager", "Message posted on user wall.");
            FacebookSocialManager.mGLSurfaceView
            .queueEvent(new FeedStoryPublishedTask(this.callback_address));
        } else {
            Log.e("FacebookSocialManager",
                  "Error while posting message on user wall. Error Description: "
                  + error.getErrorMessage());
            FacebookSocialManager.mGLSurfaceView
            .queueEvent(new FeedStoryPublishingErrorTask(this.callback_address));
        }
    }
}

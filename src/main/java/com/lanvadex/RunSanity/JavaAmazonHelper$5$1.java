package com.lanvadex.RunSanity;

import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;

/**
 * Maps the reply of the score POST to one of two native results; each reply queues exactly one.
 */
class JavaAmazonHelper$5$1 implements Request.Callback {
    final JavaAmazonHelper$5 outer;
    private final long callback_address;
    
    JavaAmazonHelper$5$1(final JavaAmazonHelper$5 outer,
            final long callbackAddress) {
        super();
        this.outer = outer;
        this.callback_address = callbackAddress;
    }
    
    @Override
	public void onCompleted(final Response response) {
        FacebookRequestError error = response.getError();
        // Success means only that no error object came back; the reply body is not read.
        if (error == null) {
            Log.i("FacebookSocialManager", "Message posted on user wall.");
            JavaAmazonHelper.mGLSurfaceView
            .queueEvent(new JavaAmazonHelper$5$1$1(this, this.callback_address));
        } else {
            Log.e("FacebookSocialManager",
                  "Error while posting message on user wall. Error Description: "
                  + error.getErrorMessage());
            JavaAmazonHelper.mGLSurfaceView
            .queueEvent(new JavaAmazonHelper$5$1$2(this, this.callback_address));
        }
    }
}

/*
 * Handles Facebook session state changes during login and reports the outcome to native code
 * through a stored address. An open session that already holds publish_actions queues a success
 * task on the GL thread. An open session without it asks for that permission instead and reports
 * nothing yet. A session that is not open queues a failure only when an exception came with it.
 */
package com.lanvadex.RunSanity;

import android.util.Log;

import com.facebook.Session;
import com.facebook.SessionState;

import java.util.Arrays;
import java.util.List;

class LoginStatusCallback implements Session.StatusCallback {
    /**
     * Opaque native address, never read here, only passed on to LoginSuccessTask or the failure
     * call.
     */
    private final long callbackAddress;

    LoginStatusCallback(long callbackAddress) {
        this.callbackAddress = callbackAddress;
    }

    @Override
    public void call(Session session, SessionState sessionState, Exception exception) {
        if (FacebookSocialManager.mEnableDebugLogs) {
            Log.v("FacebookSocialManager", "Session State = " + sessionState);
            if (exception != null) {
                Log.e("FacebookSocialManager", "Got exception while logining = " + exception.getLocalizedMessage());
            }
        }
        if (session.isOpened()) {
            List<String> permissions = Arrays.asList("publish_actions");
            if (session.getPermissions().containsAll(permissions)) {
                // Hand the result back on the GL thread.
                FacebookSocialManager.mGLSurfaceView.queueEvent(new LoginSuccessTask(this.callbackAddress));
            } else {
                // No result is queued on this path.
                session.requestNewPublishPermissions(new Session.NewPermissionsRequest(FacebookSocialManager.mActivity, permissions));
            }
        } else {
            // Logged even when debug logs are off; without an exception nothing is reported.
            Log.e("FacebookSocialManager", "Facebook Session is not open");
            // A login that failed or was cancelled ends with an exception; the game hears of it.
            if (exception != null) {
                FacebookSocialManager.mGLSurfaceView.queueEvent(new Runnable() {
                    public void run() {
                        FacebookSocialManager.nativeFBSessionRequestComplete(callbackAddress, FacebookSocialManager.FB_LOGIN_FAILED);
                    }
                });
            }
        }
    }
}

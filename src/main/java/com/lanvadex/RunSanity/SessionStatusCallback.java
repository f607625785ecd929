package com.lanvadex.RunSanity;

import android.util.Log;

import com.facebook.Session;
import com.facebook.SessionState;

import java.util.Arrays;
import java.util.List;

/**
 * Tells native code that login succeeded only once the session is open and has been granted
 * publish_actions, or that it failed.
 */
class SessionStatusCallback implements Session.StatusCallback{
	private final long callbackAddress;
	
	SessionStatusCallback(final long callbackAddress){
		this.callbackAddress = callbackAddress;
	}
	
	@Override
	public void call(Session session, SessionState state, Exception exception){
		if(FacebookSocialManager.mEnableDebugLogs) {
			Log.v("FacebookSocialManager", "Session State = "+ state);
			if(exception!=null)
				Log.e("FacebookSocialManager", "Got exception while logining = "+exception.getLocalizedMessage());
		}
		if(session.isOpened()){
			List<String> publishPermissions = Arrays.asList("publish_actions");
			// If publish_actions is missing, a permission request is made instead. Success is
			// reported only on a later call, once the permission is granted.
			if(session.getPermissions().containsAll(publishPermissions)){
				FacebookSocialManager.mGLSurfaceView.queueEvent(new Runnable() {
					
					@Override
					public void run() {
						if(FacebookSocialManager.mEnableDebugLogs) Log.v("FacebookSocialManager","Callback Method: Facebook Login Successful");
						FacebookSocialManager.nativeFBSessionRequestComplete(callbackAddress, FacebookSocialManager.FB_LOGIN_SUCCESSFUL);		
					}
				});
			}else
				session.requestNewPublishPermissions(new Session.NewPermissionsRequest(FacebookSocialManager.mActivity, publishPermissions));
		}else{
			Log.e("FacebookSocialManager", "Facebook Session is not open");
			// A login that failed or was cancelled ends with an exception; the game hears of it.
			if(exception!=null)
				FacebookSocialManager.mGLSurfaceView.queueEvent(new Runnable() {
					
					@Override
					public void run() {
						FacebookSocialManager.nativeFBSessionRequestComplete(callbackAddress, FacebookSocialManager.FB_LOGIN_FAILED);
					}
				});
		}
	}
}

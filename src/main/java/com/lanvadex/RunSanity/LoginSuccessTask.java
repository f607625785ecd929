package com.lanvadex.RunSanity;

import android.util.Log;

/**
 * Reports a successful login to native code for the stored callback address.
 */
class LoginSuccessTask implements Runnable {
	
	// Parameters
    private final long callback_address;
	
	LoginSuccessTask(long callback_address) {
		this.callback_address = callback_address;
	}
	
	public void run() {
		if(FacebookSocialManager.mEnableDebugLogs) Log.v("FacebookSocialManager", "Callback Method: Facebook Login Successful");
		FacebookSocialManager.nativeFBSessionRequestComplete(callback_address, FacebookSocialManager.FB_LOGIN_SUCCESSFUL);
	}
	
}

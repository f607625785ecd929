/*
 * Requests profile fields for a user id through the Graph API on the active session and passes the
 * response to UserDetailsCallback. Nothing is sent when there is no open session.
 */
package com.lanvadex.RunSanity;

import android.os.Bundle;
import android.util.Log;

import com.facebook.Request;
import com.facebook.Session;

/**
 * Requests profile fields for fid ("me" means the signed-in user) and hands the result to
 * UserDetailsCallback.
 */
class UserDetailsTask implements Runnable {

	private final String fid;
    private final long callback_address;
	
	UserDetailsTask(String fid, long callback_address) {
		this.fid = fid;
        this.callback_address = callback_address;
	}
	public void run() {
		if(FacebookSocialManager.mEnableDebugLogs) Log.v("FacebookSocialManager", "Requesting user details.");
    	Session session = Session.getActiveSession();
    	
    	if(session != null && session.isOpened()) {
	    	String path = "";
	    	// Both branches set path to fid.
	    	if(fid.equals("me")) {
	    		path = "me";
	    	}
	    	else {
	    		path = fid;
	    	}
	    	    	
	    	Bundle parameters = new Bundle(); 
		    parameters.putString("fields", "email, name,first_name,last_name,location,gender,username,hometown,picture"); 
		    
		    // The same session is handed to the callback, which reads its access token.
		    Request request = Request.newGraphPathRequest(session, path, new UserDetailsCallback(session, callback_address)) ;	
		    
		    request.setParameters(parameters); 
		    // Sent with executeAsync rather than as a batch; the result arrives in
		    // UserDetailsCallback.onCompleted.
		    request.executeAsync();
    	}
	}
}

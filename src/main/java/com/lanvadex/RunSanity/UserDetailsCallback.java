/*
 * Turns a Graph API profile response into a semicolon-delimited "key;value;" string and passes it
 * to native code on the GL surface thread. It appends the session's access token and several plain
 * fields through FacebookSocialManager.addUserData. Then it adds "location" and "hometown", each
 * taken from the "name" of a nested object.
 */
package com.lanvadex.RunSanity;

import android.util.Log;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;

import org.json.JSONException;
import org.json.JSONObject;

class UserDetailsCallback implements Request.Callback {
	
	private final Session session;
    private final long callback_address;
	
	UserDetailsCallback(Session session, long callback_address) {
		this.session = session;
        this.callback_address = callback_address;
	}
	
	@Override
	  public void onCompleted(Response response) {
	    GraphObject graphObject = response.getGraphObject();
	    // A null graph object means no native call is made.
	    if(graphObject != null) {
	    	if(FacebookSocialManager.mEnableDebugLogs) Log.v("FacebookSocialManager", "Got the user details.");
	    	String userData = "";
	    	userData = FacebookSocialManager.addUserData(userData, graphObject, "token");
	    	// The token comes from the session given at construction, not from the response.
	    	userData += "token" + ";" + session.getAccessToken() + ";";
	    	userData = FacebookSocialManager.addUserData(userData, graphObject, "id");
	    	userData = FacebookSocialManager.addUserData(userData, graphObject, "email");
	    	userData = FacebookSocialManager.addUserData(userData, graphObject, "first_name");
	    	userData = FacebookSocialManager.addUserData(userData, graphObject, "last_name");
	    	userData = FacebookSocialManager.addUserData(userData, graphObject, "gender");
	    	userData = FacebookSocialManager.addUserData(userData, graphObject, "username");
	    	
	    	JSONObject locationJsonObject = (JSONObject)graphObject.getProperty("location");
	    	
	    	boolean isSuccessfull = false;
	    	// The key is always written; when the value is missing an empty one keeps the pairs
	    	// aligned, so "Paris" gives "location;Paris;" and no name gives "location;;".
	    	userData += "location" + ";";
	    	if(locationJsonObject != null) {
	    		if(locationJsonObject.has("name")) {
			    	try {
						String locationString = locationJsonObject.getString("name");
						userData += locationString + ";";
						isSuccessfull = true;
			    	} catch (JSONException e) {
						e.printStackTrace();
					}
	    		}
	    	}
	    	if(!isSuccessfull) {
	    		userData += ";";
	    	}
	    	
	    	userData += "hometown" + ";";
	    	// Reset so the hometown result does not inherit the location outcome.
	    	isSuccessfull = false;
	    	JSONObject hometownJsonObject = (JSONObject)graphObject.getProperty("hometown");
	    	if(hometownJsonObject != null) {
	    		if(hometownJsonObject.has("name")) {
			    	try {
						String locationString = hometownJsonObject.getString("name");
						userData += locationString + ";";
						isSuccessfull = true;
			    	} catch (JSONException e) {
						e.printStackTrace();
					}
	    		}
	    	}
	    	if(!isSuccessfull) {
	    		userData += ";";
	    	}
	        if(FacebookSocialManager.mEnableDebugLogs) Log.v("FacebookSocialManager", "User Data = " + userData);
	    	final String returnString = userData; 
	        // The finished string is final-copied above so the queued Runnable can use it on the
	        // GL thread.
	        FacebookSocialManager.mGLSurfaceView.queueEvent(new Runnable() {
				@Override
				public void run() {
					FacebookSocialManager.nativeFBUserDetailsRequestComplete(callback_address,  returnString);
				}
			});
	    }
	  }
	
}

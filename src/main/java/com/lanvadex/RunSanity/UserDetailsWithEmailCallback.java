/*
 * Turns a reply to the me request into one string of key;value; pairs, adds the session's access
 * token, and queues the string on mGLSurfaceView in UserDetailsReadyTask. A reply without a graph
 * object queues nothing, so the native side then gets no user details for this address.
 */
package com.lanvadex.RunSanity;

import android.util.Log;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;

import org.json.JSONException;
import org.json.JSONObject;

class UserDetailsWithEmailCallback implements Request.Callback {
	/**
	 * Held only to read the access token, which comes from the session and not from the reply.
	 */
	private final Session session;
	private final long callback_address;
	
	UserDetailsWithEmailCallback(Session session, long callbackAddress) {
		this.session = session;
		this.callback_address = callbackAddress;
	}
	
	@Override
	public void onCompleted(Response response) {
		GraphObject userDataObject = response.getGraphObject();
		if(userDataObject != null) {
			if(FacebookSocialManager.mEnableDebugLogs) {
				Log.v("FacebookSocialManager", "Got the user details.");
			}
			// The details are collected as "key;value;" pairs.
			String userData = "";
			userData = FacebookSocialManager.addUserData(userData, userDataObject, "token");
			// This pair is appended whatever the addUserData call above added.
			userData = userData + "token;" + this.session.getAccessToken() + ";";
			userData = FacebookSocialManager.addUserData(userData, userDataObject, "id");
			userData = FacebookSocialManager.addUserData(userData, userDataObject, "email");
			userData = FacebookSocialManager.addUserData(userData, userDataObject, "first_name");
			userData = FacebookSocialManager.addUserData(userData, userDataObject, "last_name");
			userData = FacebookSocialManager.addUserData(userData, userDataObject, "gender");
			userData = FacebookSocialManager.addUserData(userData, userDataObject, "username");
			// Now get location data
			boolean locationGiven = false;
			JSONObject location = (JSONObject)userDataObject.getProperty("location");
			userData += "location;";
			// A missing location, a missing name or a failed read all end as an empty value:
			// "location;Paris;" when given and "location;;" otherwise, so every key keeps its two
			// separators.
			if(location != null && location.has("name")) {
				try {
					userData += location.getString("name") + ";";
					locationGiven = true;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if(!locationGiven) {
				userData += ";";
			}
			boolean hometownGiven = false;
			userData += "hometown;";
			JSONObject hometown = (JSONObject)userDataObject.getProperty("hometown");
			if(hometown != null && hometown.has("name")) {
				try {
					userData += hometown.getString("name") + ";";
					hometownGiven = true;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if(!hometownGiven) {
				userData += ";";
			}
			Log.v("FacebookSocialManager", "User Data received.");
			
			// UserDetailsReadyTask takes the string before the address, unlike the other result
			// tasks.
			FacebookSocialManager.mGLSurfaceView.queueEvent(new UserDetailsReadyTask(userData, this.callback_address));
		}
	}
}

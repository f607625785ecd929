/*
 * Fetches the user's profile through a me Graph request, which UserDetailsWithEmailCallback
 * answers. When email is wanted and the session lacks that permission, it asks for the permission
 * with REAUTH_ACTIVITY_CODE as the request code and returns without fetching.
 */
package com.lanvadex.RunSanity;

import android.os.Bundle;
import android.util.Log;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionDefaultAudience;

import java.util.Arrays;
import java.util.List;

class UserDetailsWithEmailTask implements Runnable {
    private final boolean getEmailIDAlso;
    private final long callback_address;
    
    UserDetailsWithEmailTask(boolean getEmailIDAlso, long callbackAddress) {
        this.getEmailIDAlso = getEmailIDAlso;
        this.callback_address = callbackAddress;
    }
    
    @Override
    public void run() {
        if (FacebookSocialManager.mEnableDebugLogs) {
            Log.v("FacebookSocialManager", "Requesting user details.");
        }
        Session session = Session.getActiveSession();
        if (this.getEmailIDAlso) {
            if (FacebookSocialManager.mEnableDebugLogs) {
                Log.v("FacebookSocialManager", "We need to fetch email also.");
            }
            List<String> permissions = Arrays.asList("email");
            
            // A null session skips the permission step and also fails the open check below, so
            // nothing happens; a session that already holds email goes straight on to the fetch.
            if (session != null && !session.getPermissions().containsAll(permissions)) {
                if (FacebookSocialManager.mEnableDebugLogs) {
                    Log.v("FacebookSocialManager", "Email permission is not availble. We need to request one now.");
                }
                // The permission dialog is tied to FacebookSocialManager.mActivity and asks for
                // read permission with friends as the default audience.
                session.requestNewReadPermissions(new Session.NewPermissionsRequest(FacebookSocialManager.mActivity, permissions)
                        .setDefaultAudience(SessionDefaultAudience.FRIENDS).setRequestCode(FacebookSocialManager.REAUTH_ACTIVITY_CODE));
                // The address is stored in FacebookSocialManager.mUserDetailCallback; this run makes no
                // Graph request and queues no callback.
                FacebookSocialManager.mUserDetailCallback = this.callback_address;
                if (FacebookSocialManager.mEnableDebugLogs) {
                    Log.v("FacebookSocialManager", "Email permission requested. Callback address saved, returning back.");
                }
                return;
            }
            
        }
        if(session != null && session.isOpened()) {
            // Make an API call to get user data.
            Bundle bundle = new Bundle();
            // email is in the field list on every run, whether or not getEmailIDAlso is set.
            bundle.putString("fields", "email, name,first_name,last_name,location,gender,username,hometown,picture");
            
            Request request = Request.newGraphPathRequest(session, "me", new UserDetailsWithEmailCallback(session, this.callback_address));
            
            request.setParameters(bundle);
            // Unlike the other tasks, this calls executeAsync on the request itself; the callback
            // gets the same session object and reads the token from it.
            request.executeAsync();
        }
    }
}

/*
 * Works only with an opened active session. It sends limit and offset for every search type except
 * 1, and it passes the same startIndex, limit and searchType to FetchFriendsCallback, so local
 * paging uses identical values.
 */
package com.lanvadex.RunSanity;

import android.os.Bundle;
import android.util.Log;

import com.facebook.Request;
import com.facebook.Session;

/**
 * Requests the user's friends with their name and installed flag; FetchFriendsCallback filters the
 * reply.
 */
class FetchFriendsTask implements Runnable {
    private final int searchType;
    private final int limit;
    private final int startIndex;
    private final long callback_address;
    
    FetchFriendsTask(int searchType, int limit, int startIndex, long callbackAddress) {
        this.searchType = searchType;
        this.limit = limit;
        this.startIndex = startIndex;
        this.callback_address = callbackAddress;
    }
    
    @Override
    public void run() {
        if (FacebookSocialManager.mEnableDebugLogs) {
            System.out.println("-------------------- getFriends  -----------------");
        }
        Session session = Session.getActiveSession();
        if(session != null && session.isOpened()) {
            Bundle bundle = new Bundle();
            bundle.putString("fields", "name,installed");
            // App users are paged locally, so the whole list is requested for them.
            if(this.searchType != 1) {
                // The offset is the zero-based start of the page: startIndex 20 with limit 10 asks
                // the server for friends 20 to 29.
                bundle.putString("limit", this.limit + "");
                bundle.putString("offset", this.startIndex + "");
            }
            
            Request request = Request.newGraphPathRequest(session, "me/friends",
                    new FetchFriendsCallback(this.startIndex, this.limit, this.searchType, this.callback_address));
            
            request.setParameters(bundle);
            // FetchFriendsCallback.onCompleted receives the reply asynchronously.
            Request.executeBatchAsync(request);
        } else {
            // No request is made and no callback is queued in this case, so the native side
            // receives no friends reply for this address.
            Log.e("FacebookSocialManager", "Session is not active. Make sure session is active before calling this method.");
        }
    }
}

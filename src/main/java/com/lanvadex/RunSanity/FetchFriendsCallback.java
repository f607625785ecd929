/*
 * Turns a me/friends reply into one flat string and queues it, wrapped in FriendsReadyTask, on
 * mGLSurfaceView. searchType picks which friends are kept: 0 keeps every returned friend, 2 keeps
 * those without the installed field, and 1 keeps app users and pages them here with startIndex and
 * limit, because FetchFriendsTask sent no paging for that type. A reply is queued even on an
 * error, null data or a parse exception, and it carries whatever was built so far, which may be
 * empty.
 */
package com.lanvadex.RunSanity;

import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphObject;

import org.json.JSONArray;
import org.json.JSONObject;

class FetchFriendsCallback implements Request.Callback {
    private final int startIndex;
    private final int limit;
    private final int searchType;
    private final long callback_address;
    
    FetchFriendsCallback(int startIndex, int limit, int searchType,final long callbackAddress) {
        this.startIndex = startIndex;
        this.limit = limit;
        this.searchType = searchType;
        this.callback_address = callbackAddress;
    }
    
    @Override
	public void onCompleted(Response response) {
        System.out.println("-------------------- RESQUEST COMPLETED -----------------");
        GraphObject graphObject = response.getGraphObject();
        FacebookRequestError error = response.getError();
        if(FacebookSocialManager.mEnableDebugLogs) {
        	Log.v("FacebookSocialManager", "GraphObject = " + graphObject);
        }
        // The error is only logged; any graph object that came with the reply is still parsed.
        if (error != null) {
        	Log.e("FacebookSocialManager", "Got error " + error.getErrorMessage());
		}
        // Stays empty when the reply has no graph object, so the native side then receives an
        // empty string.
        String result = "";
        if(graphObject != null) {
            JSONArray data = (JSONArray)graphObject.getProperty("data");
            try {
                if(data != null) {
                    int idx = 0;
                    // Exclusive end of the local page window for searchType 1: startIndex 2 and
                    // limit 3 keep the app users counted 2, 3 and 4.
                    int totalFriends = startIndex + limit;
                    // A limit of 0 takes all returned friends.
                    if(limit == 0) {
                        // With limit 0 the window end is the array length, which the app-user
                        // count can never reach, so every app user from startIndex on is kept.
                        totalFriends = data.length();
                    }
                    
                    for(int i=0; i < data.length(); i++) {
                        JSONObject friendObject = data.getJSONObject(i);
                        if(friendObject != null) {
                            boolean friendIsAppUser = false;
                            // Only the presence of the field counts; its value is not read.
                            if(friendObject.has("installed")) {
                                friendIsAppUser = true;
                            }
                            boolean addFriend = false;
                            switch (searchType) {
                                case 0: {
                                    // Friend who has installed app or not.
                                    addFriend = true;
                                    break;
                                }
                                case 1: {
                                    // Friend who has installed app.
                                    if(friendIsAppUser) {
                                        if(idx >= startIndex && idx < totalFriends) {
                                            addFriend = true;
                                        }
                                        // idx counts app users only, so the window runs over app
                                        // users rather than over all returned entries.
                                        idx++;
                                    }
                                    break;
                                }
                                case 2: {
                                    // Friend who has not installed app.
                                    if(!friendIsAppUser) {
                                        addFriend = true;
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                            if(addFriend) {
                                // getString throws if name or id is missing; the catch below then
                                // ends the loop, and the friends added so far are still sent.
                                String name = friendObject.getString("name");
                                String userID = friendObject.getString("id");
                                
                                // Each kept friend adds three key;value; pairs, as in
                                // "name;<name>;id;<id>;installed;1;".
                                result += "name;" + name + ";";
                                result += "id;" + userID + ";";
                                result += "installed;" + ((friendIsAppUser)?1:0) + ";";
                            }
                        }
                    }
                    
                } else {
                    Log.e("FacebookSocialManager", "Data Object is NULL");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        FacebookSocialManager.mGLSurfaceView.queueEvent(new FriendsReadyTask(callback_address, result));
    }
}

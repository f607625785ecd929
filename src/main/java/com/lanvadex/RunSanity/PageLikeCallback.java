/*
 * Decides from a like query reply whether the user likes pageID, and queues exactly one result
 * task on mGLSurfaceView. PageLikedTask is queued on a match and one of three negative tasks when
 * the page is absent. PageLikeReadErrorTask is queued when reading throws, and PageLikeNoReplyTask
 * when no graph object came back.
 */
package com.lanvadex.RunSanity;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphObject;

import org.json.JSONArray;
import org.json.JSONObject;

class PageLikeCallback implements Request.Callback {
    private final String pageID;
    private final long callback_address;
    
    PageLikeCallback(String pageID, long callbackAddress) {
        this.pageID = pageID;
        this.callback_address = callbackAddress;
    }
    
    @Override
	public void onCompleted(Response response) {
        GraphObject graphObject = response.getGraphObject();
        if (graphObject != null) {
            JSONArray data = (JSONArray)graphObject.getProperty("data");
            try {
                // The page is liked when the first returned entry carries its id.
                if (data.length() >= 1) {
                    JSONObject likeObject = data.getJSONObject(0);
                    if (likeObject != null) {
                        // toString lets a numeric id and a string id compare alike, and the
                        // comparison below ignores case.
                        String likedPageId = likeObject.get("id").toString();
                        if (likedPageId.equalsIgnoreCase(this.pageID)) {
                            FacebookSocialManager.mGLSurfaceView.queueEvent(new PageLikedTask(this.callback_address));
                        } else {
                            FacebookSocialManager.mGLSurfaceView.queueEvent(new OtherPageLikedTask(this.callback_address));
                        }
                    } else {
                        FacebookSocialManager.mGLSurfaceView.queueEvent(new NullLikeEntryTask(this.callback_address));
                    }
                } else {
                    FacebookSocialManager.mGLSurfaceView.queueEvent(new NoPageLikesTask(this.callback_address));
                }
            } catch (Exception e) {
                FacebookSocialManager.mGLSurfaceView.queueEvent(new PageLikeReadErrorTask(this.callback_address));
            }
        } else {
            FacebookSocialManager.mGLSurfaceView.queueEvent(new PageLikeNoReplyTask(this.callback_address));
        }
    }
}

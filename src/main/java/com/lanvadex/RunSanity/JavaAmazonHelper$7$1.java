package com.lanvadex.RunSanity;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphObject;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Decides from the reply whether the page is liked. Every path queues exactly one native callback.
 */
class JavaAmazonHelper$7$1 implements Request.Callback {
    final FacebookSocialManager$7 outer;
    private final String pageID;
    private final long callback_address;
    
    JavaAmazonHelper$7$1(final FacebookSocialManager$7 outer, String pageID, long callbackAddress) {
        super();
        this.outer = outer;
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
                        // The id is compared ignoring case, and only the first entry is checked.
                        String isPageLiked = likeObject.get("id").toString();
                        if (isPageLiked.equalsIgnoreCase(this.pageID)) {
                            JavaAmazonHelper.mGLSurfaceView.queueEvent(new JavaAmazonHelper$7$1$1(this, this.callback_address));
                        } else {
                            JavaAmazonHelper.mGLSurfaceView.queueEvent(new JavaAmazonHelper$7$1$2(this, this.callback_address));
                        }
                    } else {
                        JavaAmazonHelper.mGLSurfaceView.queueEvent(new JavaAmazonHelper$7$1$3(this, this.callback_address));
                    }
                } else {
                    JavaAmazonHelper.mGLSurfaceView.queueEvent(new JavaAmazonHelper$7$1$4(this, this.callback_address));
                }
            } catch (Exception e) {
                JavaAmazonHelper.mGLSurfaceView.queueEvent(new JavaAmazonHelper$7$1$5(this, this.callback_address));
            }
        } else {
            JavaAmazonHelper.mGLSurfaceView.queueEvent(new JavaAmazonHelper$7$1$6(this, this.callback_address));
        }
    }
}

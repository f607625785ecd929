/*
 * Builds a wall post from the given heading, caption, description, picture URL and link, and posts
 * it to me/feed asynchronously through the active session. FeedStoryCallback turns the reply into
 * a native success or error report.
 */
package com.lanvadex.RunSanity;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;

class FeedStoryTask implements Runnable {
    private final String heading;
    private final String caption;
    private final String description;
    private final String badgeIconURL;
    private final String deeplinkURL;
    private final long callback_address;

    FeedStoryTask(String heading, String caption, String description, String badgeIconURL,String deeplinkURL, long callbackAddress) {
        this.heading = heading;
        this.caption = caption;
        this.description = description;
        this.badgeIconURL = badgeIconURL;
        this.deeplinkURL = deeplinkURL;
        this.callback_address = callbackAddress;
    }

    @Override
    public void run() {
        Session session = Session.getActiveSession();
        // Without an opened active session nothing is posted and no callback is ever queued, so
        // the native side gets no reply for this address.
        if (session != null && session.isOpened()) {
            Bundle postParams = new Bundle();
            // The Graph parameter names differ from the field names: heading is sent as name,
            // badgeIconURL as picture and deeplinkURL as link.
            postParams.putString("name", this.heading);
            postParams.putString("caption", this.caption);
            postParams.putString("description", this.description);
            postParams.putString("picture", this.badgeIconURL);
            postParams.putString("link", this.deeplinkURL);
            Request request = new Request(session,
                                     "me/feed", postParams,
                                     HttpMethod.POST,
                                     new FeedStoryCallback(this.callback_address));
            Request.executeBatchAsync(request);
        }


    }
}

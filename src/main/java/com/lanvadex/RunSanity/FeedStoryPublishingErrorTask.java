/*
 * When run, reports FB_MESSAGE_PUBLISHING_ERROR for the stored address to the native message
 * callback; FeedStoryCallback queues it when the post reply carries an error.
 */
package com.lanvadex.RunSanity;

class FeedStoryPublishingErrorTask implements Runnable {
    private final long callback_address;
    
    FeedStoryPublishingErrorTask(final long callbackAddress) {
        this.callback_address = callbackAddress;
    }
    
    @Override
    public void run() {
        FacebookSocialManager.nativeFBMessageRequestComplete(this.callback_address,FacebookSocialManager.FB_MESSAGE_PUBLISHING_ERROR);
    }
}

/*
 * When run, reports FB_MESSAGE_PUBLISHED for the stored address to the native message callback;
 * FeedStoryCallback queues it after a post with no error.
 */
package com.lanvadex.RunSanity;

class FeedStoryPublishedTask implements Runnable {
    private final long callback_address;
    
    FeedStoryPublishedTask(final long callbackAddress) {
        this.callback_address = callbackAddress;
    }
    
    @Override
    public void run() {
        FacebookSocialManager.nativeFBMessageRequestComplete(this.callback_address,FacebookSocialManager.FB_MESSAGE_PUBLISHED);
    }
}

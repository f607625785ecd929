/*
 * Reports FB_MESSAGE_PUBLISHED for the stored address through the native message callback;
 * SubmitScoreCallback queues it after a score post with no error.
 */
package com.lanvadex.RunSanity;

class ScorePublishedTask implements Runnable {
    private final long callback_address;
    
    ScorePublishedTask(final long callbackAddress) {
        this.callback_address = callbackAddress;
    }
    
    @Override
    public void run() {
        FacebookSocialManager.nativeFBMessageRequestComplete(this.callback_address,FacebookSocialManager.FB_MESSAGE_PUBLISHED);
    }
}

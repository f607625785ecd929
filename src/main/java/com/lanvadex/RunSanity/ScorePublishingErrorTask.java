/*
 * Reports FB_MESSAGE_PUBLISHING_ERROR for the stored address through the native message callback;
 * SubmitScoreCallback queues it when the score post fails.
 */
package com.lanvadex.RunSanity;

class ScorePublishingErrorTask implements Runnable {
    private final long callback_address;
    
    ScorePublishingErrorTask(final long callbackAddress) {
        this.callback_address = callbackAddress;
    }
    
    @Override
    public void run() {
        FacebookSocialManager.nativeFBMessageRequestComplete(this.callback_address,FacebookSocialManager.FB_MESSAGE_PUBLISHING_ERROR);
    }
}

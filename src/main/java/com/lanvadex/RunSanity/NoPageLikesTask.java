/*
 * Reports FB_PAGELIKE_NEGATIVE for the stored address; PageLikeCallback queues it when the like
 * query returns an empty data array.
 */
package com.lanvadex.RunSanity;

class NoPageLikesTask implements Runnable {
    private final long callback_address;
    
    NoPageLikesTask(final long callbackAddress) {
        this.callback_address = callbackAddress;
    }
    
    @Override
    public void run() {
        FacebookSocialManager.nativeFBPageLikeRequestComplete(callback_address,FacebookSocialManager.FB_PAGELIKE_NEGATIVE);
    }
}

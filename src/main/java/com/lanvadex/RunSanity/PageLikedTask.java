/*
 * Reports FB_PAGELIKE_POSITIVE for the stored address; PageLikeCallback queues it when the first
 * like entry matches the requested page id.
 */
package com.lanvadex.RunSanity;

class PageLikedTask implements Runnable {
    private final long callback_address;
    
    PageLikedTask(final long callbackAddress) {
        this.callback_address = callbackAddress;
    }
    
    @Override
    public void run() {
        FacebookSocialManager.nativeFBPageLikeRequestComplete(callback_address,FacebookSocialManager.FB_PAGELIKE_POSITIVE);
    }
}

/*
 * Reports FB_PAGELIKE_NEGATIVE for the stored address; PageLikeCallback queues it when the first
 * like entry's id differs from the requested page.
 */
package com.lanvadex.RunSanity;

class OtherPageLikedTask implements Runnable {
    private final long callback_address;
    
    OtherPageLikedTask(final long callbackAddress) {
        this.callback_address = callbackAddress;
    }
    
    @Override
    public void run() {
        FacebookSocialManager.nativeFBPageLikeRequestComplete(callback_address,FacebookSocialManager.FB_PAGELIKE_NEGATIVE);
    }
}

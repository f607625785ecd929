/*
 * Reports FB_PAGELIKE_NEGATIVE for the stored address; PageLikeCallback queues it when the first
 * entry of the like data is null.
 */
package com.lanvadex.RunSanity;

class NullLikeEntryTask implements Runnable {
    private final long callback_address;
    
    NullLikeEntryTask(final long callbackAddress) {
        this.callback_address = callbackAddress;
    }
    
    @Override
    public void run() {
        FacebookSocialManager.nativeFBPageLikeRequestComplete(callback_address,FacebookSocialManager.FB_PAGELIKE_NEGATIVE);
    }
}

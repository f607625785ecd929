/*
 * Reports FB_PAGELIKE_ERROR for the stored address; PageLikeCallback queues it when reading the
 * like data throws.
 */
package com.lanvadex.RunSanity;

class PageLikeReadErrorTask implements Runnable {
    private final long callback_address;
    
    PageLikeReadErrorTask(final long callbackAddress) {
        this.callback_address = callbackAddress;
    }
    
    @Override
    public void run() {
        FacebookSocialManager.nativeFBPageLikeRequestComplete(callback_address,FacebookSocialManager.FB_PAGELIKE_ERROR);
    }
}

/*
 * When run, reports FB_PAGELIKE_ERROR for the stored address to the native page-like callback.
 */
package com.lanvadex.RunSanity;

class PageLikeErrorTask implements Runnable {
    private final long callback_address;
    
    PageLikeErrorTask(final long callbackAddress) {
        this.callback_address = callbackAddress;
    }
    
    @Override
	public void run() {
        FacebookSocialManager.nativeFBPageLikeRequestComplete(this.callback_address,FacebookSocialManager.FB_PAGELIKE_ERROR);
    }
}

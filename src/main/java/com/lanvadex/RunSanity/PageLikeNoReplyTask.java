package com.lanvadex.RunSanity;

class PageLikeNoReplyTask implements Runnable {
    private final long callback_address;
    
    PageLikeNoReplyTask(final long callbackAddress) {
        this.callback_address = callbackAddress;
    }
    
    @Override
    public void run() {
        // The reply had no graph object: the request failed.
        FacebookSocialManager.nativeFBPageLikeRequestComplete(callback_address,FacebookSocialManager.FB_PAGELIKE_ERROR);
    }
}

package com.lanvadex.RunSanity;

class NoPageLikesTask implements Runnable {
    final PageLikeCallback outer;
    private final long callback_address;
    
    NoPageLikesTask(final PageLikeCallback outer,final long callbackAddress) {
        super();
        this.outer = outer;
        this.callback_address = callbackAddress;
    }
    
    @Override
    public void run() {
        // The returned data list was empty, so the result is reported as not liked.
        FacebookSocialManager.nativeFBPageLikeRequestComplete(callback_address,FacebookSocialManager.FB_PAGELIKE_NEGATIVE);
    }
}

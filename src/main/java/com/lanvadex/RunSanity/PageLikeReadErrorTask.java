package com.lanvadex.RunSanity;

class PageLikeReadErrorTask implements Runnable {
    final PageLikeCallback outer;
    private final long callback_address;
    
    PageLikeReadErrorTask(final PageLikeCallback outer,final long callbackAddress) {
        super();
        this.outer = outer;
        this.callback_address = callbackAddress;
    }
    
    @Override
    public void run() {
        // Reading the reply threw an exception, so native code gets FB_PAGELIKE_ERROR.
        FacebookSocialManager.nativeFBPageLikeRequestComplete(callback_address,FacebookSocialManager.FB_PAGELIKE_ERROR);
    }
}

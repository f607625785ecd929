package com.lanvadex.RunSanity;

class PageLikeErrorTask implements Runnable {
    final CheckPageLikeTask outer;
    private final long callback_address;
    
    PageLikeErrorTask(final CheckPageLikeTask outer, final long callbackAddress) {
        super();
        this.outer = outer;
        this.callback_address = callbackAddress;
    }
    
    @Override
	public void run() {
        // Reports FB_PAGELIKE_ERROR to native code, using only the saved callback address.
        FacebookSocialManager.nativeFBPageLikeRequestComplete(this.callback_address,FacebookSocialManager.FB_PAGELIKE_ERROR);
    }
}

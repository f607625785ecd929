package com.lanvadex.RunSanity;

class FeedStoryPublishingErrorTask implements Runnable {
    final FeedStoryCallback outer;
    private final long callback_address;
    
    FeedStoryPublishingErrorTask(final FeedStoryCallback outer, final long callbackAddress) {
        super();
        this.outer = outer;
        this.callback_address = callbackAddress;
    }
    
    @Override
    public void run() {
        // Reports on the GL thread that the feed post failed, using FB_MESSAGE_PUBLISHING_ERROR.
        FacebookSocialManager.nativeFBMessageRequestComplete(this.callback_address,FacebookSocialManager.FB_MESSAGE_PUBLISHING_ERROR);
    }
}

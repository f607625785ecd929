package com.lanvadex.RunSanity;

class ScorePublishedTask implements Runnable {
    final SubmitScoreCallback outer;
    private final long callback_address;
    
    ScorePublishedTask(final SubmitScoreCallback outer, final long callbackAddress) {
        super();
        this.outer = outer;
        this.callback_address = callbackAddress;
    }
    
    @Override
    public void run() {
        // Reports on the GL thread that the score post succeeded, using FB_MESSAGE_PUBLISHED.
        FacebookSocialManager.nativeFBMessageRequestComplete(this.callback_address,FacebookSocialManager.FB_MESSAGE_PUBLISHED);
    }
}

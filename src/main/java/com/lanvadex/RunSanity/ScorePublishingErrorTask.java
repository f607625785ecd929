package com.lanvadex.RunSanity;

class ScorePublishingErrorTask implements Runnable {
    final SubmitScoreCallback outer;
    private final long callback_address;
    
    ScorePublishingErrorTask(final SubmitScoreCallback outer, final long callbackAddress) {
        super();
        this.outer = outer;
        this.callback_address = callbackAddress;
    }
    
    @Override
    public void run() {
        // Reports on the GL thread that the score post failed, using FB_MESSAGE_PUBLISHING_ERROR.
        FacebookSocialManager.nativeFBMessageRequestComplete(this.callback_address,FacebookSocialManager.FB_MESSAGE_PUBLISHING_ERROR);
    }
}

package com.lanvadex.RunSanity;

class JavaAmazonHelper$5$1$2 implements Runnable {
    final JavaAmazonHelper$5$1 outer;
    private final long callback_address;
    
    JavaAmazonHelper$5$1$2(final JavaAmazonHelper$5$1 outer, final long callbackAddress) {
        super();
        this.outer = outer;
        this.callback_address = callbackAddress;
    }
    
    @Override
    public void run() {
        // Reports on the GL thread that the score post failed, using FB_MESSAGE_PUBLISHING_ERROR.
        JavaAmazonHelper.nativeFBMessageRequestComplete(this.callback_address,JavaAmazonHelper.FB_MESSAGE_PUBLISHING_ERROR);
    }
}

package com.lanvadex.RunSanity;

class JavaAmazonHelper$5$1$1 implements Runnable {
    final JavaAmazonHelper$5$1 outer;
    private final long callback_address;
    
    JavaAmazonHelper$5$1$1(final JavaAmazonHelper$5$1 outer, final long callbackAddress) {
        super();
        this.outer = outer;
        this.callback_address = callbackAddress;
    }
    
    @Override
    public void run() {
        // Reports on the GL thread that the score post succeeded, using FB_MESSAGE_PUBLISHED.
        JavaAmazonHelper.nativeFBMessageRequestComplete(this.callback_address,JavaAmazonHelper.FB_MESSAGE_PUBLISHED);
    }
}

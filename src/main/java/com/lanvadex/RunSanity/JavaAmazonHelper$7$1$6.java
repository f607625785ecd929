package com.lanvadex.RunSanity;

class JavaAmazonHelper$7$1$6 implements Runnable {
    final JavaAmazonHelper$7$1 outer;
    private final long callback_address;
    
    JavaAmazonHelper$7$1$6(final JavaAmazonHelper$7$1 outer,final long callbackAddress) {
        super();
        this.outer = outer;
        this.callback_address = callbackAddress;
    }
    
    @Override
    public void run() {
        // The reply had no graph object: the request failed.
        JavaAmazonHelper.nativeFBPageLikeRequestComplete(callback_address,JavaAmazonHelper.FB_PAGELIKE_ERROR);
    }
}

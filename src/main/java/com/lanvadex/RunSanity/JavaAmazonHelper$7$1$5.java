package com.lanvadex.RunSanity;

class JavaAmazonHelper$7$1$5 implements Runnable {
    final JavaAmazonHelper$7$1 outer;
    private final long callback_address;
    
    JavaAmazonHelper$7$1$5(final JavaAmazonHelper$7$1 outer,final long callbackAddress) {
        super();
        this.outer = outer;
        this.callback_address = callbackAddress;
    }
    
    @Override
    public void run() {
        // Reading the reply threw an exception, so native code gets FB_PAGELIKE_ERROR.
        JavaAmazonHelper.nativeFBPageLikeRequestComplete(callback_address,JavaAmazonHelper.FB_PAGELIKE_ERROR);
    }
}

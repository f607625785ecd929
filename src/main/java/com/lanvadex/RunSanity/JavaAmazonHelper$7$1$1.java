package com.lanvadex.RunSanity;

class JavaAmazonHelper$7$1$1 implements Runnable {
    final JavaAmazonHelper$7$1 outer;
    private final long callback_address;
    
    JavaAmazonHelper$7$1$1(final JavaAmazonHelper$7$1 outer,final long callbackAddress) {
        super();
        this.outer = outer;
        this.callback_address = callbackAddress;
    }
    
    @Override
    public void run() {
        // The first returned entry matched pageID, so native code is told the page is liked.
        JavaAmazonHelper.nativeFBPageLikeRequestComplete(callback_address,JavaAmazonHelper.FB_PAGELIKE_POSITIVE);
    }
}

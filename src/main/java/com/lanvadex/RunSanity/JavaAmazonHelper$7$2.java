package com.lanvadex.RunSanity;

class JavaAmazonHelper$7$2 implements Runnable {
    final FacebookSocialManager$7 outer;
    private final long callback_address;
    
    JavaAmazonHelper$7$2(final FacebookSocialManager$7 outer, final long callbackAddress) {
        super();
        this.outer = outer;
        this.callback_address = callbackAddress;
    }
    
    @Override
	public void run() {
        // Reports FB_PAGELIKE_ERROR to native code, using only the saved callback address.
        JavaAmazonHelper.nativeFBPageLikeRequestComplete(this.callback_address,JavaAmazonHelper.FB_PAGELIKE_ERROR);
    }
}

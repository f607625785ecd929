package com.lanvadex.RunSanity;

/**
 * Runs on the GL thread and passes the packed friend list, possibly empty, to native code.
 */
class JavaAmazonHelper$4$1$1 implements Runnable {
    final JavaAmazonHelper$4$1 outer;
    private final long callback_address;
    private final String returnString;
    
    JavaAmazonHelper$4$1$1(final JavaAmazonHelper$4$1 outer, final long callbackAddress,
            String returnString) {
        super();
        this.outer = outer;
        this.callback_address = callbackAddress;
        this.returnString = returnString;
    }
    
    @Override
    public void run() {
        JavaAmazonHelper.nativeFBFriendsRequestComplete(this.callback_address,this.returnString);
    }
}

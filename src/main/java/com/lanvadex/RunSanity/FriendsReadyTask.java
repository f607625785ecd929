/*
 * When run, passes the finished friend string, made of "name;…;id;…;installed;0 or 1;" groups,
 * with the caller's address to nativeFBFriendsRequestComplete.
 */
package com.lanvadex.RunSanity;

class FriendsReadyTask implements Runnable {
    private final long callback_address;
    private final String returnString;
    
    FriendsReadyTask(final long callbackAddress, String returnString) {
        this.callback_address = callbackAddress;
        this.returnString = returnString;
    }
    
    @Override
    public void run() {
        FacebookSocialManager.nativeFBFriendsRequestComplete(this.callback_address,this.returnString);
    }
}

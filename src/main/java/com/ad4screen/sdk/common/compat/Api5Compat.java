package com.ad4screen.sdk.common.compat;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.HandlerThread;
import android.webkit.WebView;

/**
 * Compat class for API 5+ methods
 */
@TargetApi(Build.VERSION_CODES.ECLAIR)
public final class Api5Compat {

    /**
     * Methods added in API level 5.</br>
     * Stops and request the {@link android.os.Handler} loop to stop.
     */
    public static boolean quitThread(HandlerThread handlerThread) {
        // Returns false if the thread's looper had not started yet.
        return handlerThread.quit();
    }

    public static void postUrl(WebView webView, String sUrl, byte[] abPostData) {
        // Sends the bytes as the POST body.
        webView.postUrl(sUrl, abPostData);
    }

}

package com.ad4screen.sdk.common.compat;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Compat class for API level 7 (Eclair MR1) methods
 */
@TargetApi(Build.VERSION_CODES.ECLAIR_MR1)
@SuppressWarnings("deprecation")
public final class Api7Compat {

    /**
     * Turns the WebView's built-in zoom (pinch and controls) on or off.
     */
    public static void setBuiltInZoomControls(WebView webView, boolean enable) {
        webView.getSettings().setBuiltInZoomControls(enable);
    }

    /**
     * Sets the default zoom: zoomed out (far) when zoom is true, as the initial scale of 1 does
     * below API 7; the medium default otherwise.
     */
    public static void setDefaultZoom(WebView webView, boolean zoom) {
        webView.getSettings().setDefaultZoom(zoom ? WebSettings.ZoomDensity.FAR : WebSettings.ZoomDensity.MEDIUM);
    }
}

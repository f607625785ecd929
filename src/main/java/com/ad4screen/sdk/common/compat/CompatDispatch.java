package com.ad4screen.sdk.common.compat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.HandlerThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ad4screen.sdk.Log;
import com.ad4screen.sdk.common.QueryParam;
import com.ad4screen.sdk.common.UrlCodec;

import java.io.File;
import java.io.UnsupportedEncodingException;

/**
 * <p>
 * Class to dispatch public API calls to the implementation best suited to the current Android API level.
 * </p>
 */
@SuppressLint("InlinedApi")
public final class CompatDispatch {

    public final static class ActivityCompat {

        public static void prepareActivity(Activity forActivity) {
            // Only levels below 11 need preparation; from 11 this does nothing.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                LegacyCompat.prepareActivity(forActivity);
            }
        }
    }

    /**
     * Compat dispatch for Button
     */
    public final static class ButtonCompat {

        public static Button createButton(Context context) {
            Button button;
            // From API 11 the button takes the button-bar style, matching the layout from
            // LinearLayoutCompat. Below, a plain button with at least two lines is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                button = new Button(context, null, android.R.attr.buttonBarButtonStyle);
            }
            else {
                button = new Button(context);
                button.setMinLines(2);
            }
            return button;
        }

    }

    /**
     * Compat dispatch for LinearLayout
     */
    public final static class LinearLayoutCompat {

        /**
         * Instantiates a {@link android.widget.LinearLayout} styled as a button bar
         *
         * @return A linear layout
         */
        public static LinearLayout createLinearLayout(Context context) {
            // The button-bar style attribute exists only from API 11; it pairs with ButtonCompat's
            // buttons.
            return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) ? Api11Compat.createLinearLayout(context, null, android.R.attr.buttonBarStyle)
                : LegacyCompat.createLinearLayout(context);
        }
    }

    /**
     * Compat dispatch for Animators
     */
    public final static class AnimatorCompat {

        /**
         * Play an animation on a view, using properties animations
         *
         * @param context        App context
         * @param target         View to animate
         * @param sAnimationName Animation name
         * @return {@link Boolean#TRUE} if it could be applied, {@link Boolean#FALSE} otherwise.
         */
        public static boolean playAnimator(Context context, View target, String sAnimationName) {
            // Short-circuit order: from API 11 the property animator is tried first. If it returns
            // false, for example when there is no animator resource, the legacy animation is
            // tried. Below 11 only the legacy path runs.
            return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Api11Compat.playAnimator(context, target, sAnimationName)) || LegacyCompat.playAnimation(context, target, sAnimationName);
        }
    }

    /**
     * Compat dispatch for {@link android.os.HandlerThread}
     */
    public final static class HandlerThreadCompat {

        /**
         * Quits the handler thread's looper.
         *
         * @return True if the looper has been asked to quit or false if the thread had not yet started running.
         */
        public static boolean quitThread(HandlerThread handlerThread) {
            return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) ? Api5Compat.quitThread(handlerThread) : LegacyCompat.quitThread(handlerThread);
        }
    }

    public final static class NotificationCompat {

        /**
         * Build a Notification instance
         *
         * @param context
         * @param iIconId: resource id for the status bar icon
         * @param sTickerText: this is the text that flows by in the status bar when the notification first activates.
         * @param sBody: body content of the notification
         * @param sTitle: Title for the notification
         * @param intent: The intent to send when the user clicks on the expanded notification.
         */
        public static Notification buildNotification(Context context, int iIconId, String sTickerText, String sBody, String sTitle, PendingIntent intent) {
            // Three tiers: 16 and up uses Api16Compat, 11 to 15 uses Api11Compat, below 11 uses
            // LegacyCompat.
            return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) ? (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) ? Api16Compat.buildNotification(context,
                iIconId, sTickerText, sBody, sTitle, intent) : Api11Compat.buildNotification(
                context, iIconId, sTickerText, sBody, sTitle, intent) : LegacyCompat.buildNotification(context,
                iIconId, sTickerText, sBody, sTitle, intent);

        }
    }

    /**
     * Compat dispatch to read a timestamp from a package info.
     */
    public final static class PackageInfoCompat {

        /**
         * Get a timestamp of the given package
         *
         * @param packageInfo : the package info
         * @return the timestamp, or 0 below API level 9
         */
        public static long getPackageTimestamp(PackageInfo packageInfo) {
            // Callers must treat 0 as "unknown", since below API 9 there is nothing to read.
            return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) ? Api9Compat.getPackageTimestamp(packageInfo) : 0L;
        }

    }


    /**
     * Compat dispatch for WebView
     */
    public final static class WebViewCompat {

        /**
         * Dispatch implementation for encoding query parameter in a POST request.
         */
        public interface BodyEncoder {

            /**
             * Returns the body of a POST web request built from key-value pairs.
             *
             * @param params : a list of key/value pairs.
             * @return the body, or null to send a GET request instead.
             */
            String encodeBody(QueryParam... params);
        }

        /**
         * <p>
         * Dispatch function for posting request to HTTP server.
         * </p>
         * <p>
         * Starting {@link android.os.Build.VERSION_CODES#ECLAIR}, this method directly loads the request as a POST one if the {@code bodyEncoder}
         * returns a valid request String.
         * </p>
         * <p>
         * Otherwise, the parameters are sent with {@link #loadGetRequest(WebView, String, QueryParam...)}.
         * </p>
         *
         * @param sServerUrl
         * @param bodyEncoder : how to encode the key-value pairs into the input stream of the POST
         * @param qparams     : set of key-value pairs to send to the HTTP server
         */
        public static void postRequest(WebView view, String sServerUrl, BodyEncoder bodyEncoder, QueryParam... qparams) {

            // Falls back to GET in three cases: below API 5, when the encoder returns null, or
            // when the UTF-8 conversion fails. Below API 5 the encoder is never called.
            boolean bPostMethod = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
                String postContent = bodyEncoder.encodeBody(qparams);
                if (postContent != null) {

                    /*
                     * From API 5 onwards, WebView can POST Data
                     */
                    try {
                        Log.internal("Starting web POST request @ " + sServerUrl + " with BODY : " + postContent);
                        // "UTF8" is an alias Java accepts for UTF-8. bPostMethod is set only after
                        // postUrl returns, so a thrown encoding error still leads to the GET path.
                        Api5Compat.postUrl(view, sServerUrl, postContent.getBytes("UTF8"));
                        bPostMethod = true;
                    }
                    catch (UnsupportedEncodingException e) {
                        Log.warn("Error while encoding BODY for request @ " + sServerUrl);
                    }
                }
            }
            // The same qparams are reused, so the GET carries the same pairs the POST would have.
            if (!bPostMethod) {
                /*
                 * Without a POST body, WebView sends a GET Request: parameters are moved in the query. If there is no
                 * params, we will just send a GET request to the HTTP server.
                 */
                loadGetRequest(view, sServerUrl, qparams);
            }
        }

        /**
         * Sets whether the WebView should use its built-in zoom mechanisms. Whether or not the on-screen controls are
         * displayed can be set with {@link #setDisplayZoomControls}. For previous platforms, just do nothing.
         *
         * @param enable whether the WebView should use its built-in zoom mechanisms
         */
        public static void setBuiltInZoom(WebView view, boolean enable) {
            // Below API 7 this is a no-op.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
                Api7Compat.setBuiltInZoomControls(view, enable);
            }
        }

        /**
         * Sets whether the WebView should display on-screen zoom controls. The built-in zoom mechanisms should be used with {@link #setBuiltInZoom}. 
         * For previous platforms, just do nothing.
         *
         * @param enable whether the WebView should display on-screen zoom controls
         */
        public static void setDisplayZoomControls(WebView view, boolean enable) {
            // Below API 11 this is a no-op.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                Api11Compat.setDisplayZoomControls2(view, enable);
            }
        }
        
        /**
         * Sets the default zoom of the WebView.
         *
         * @param zoom     (boolean) : the zoom setting to apply.
         */
        public static void setDefaultZoom(WebView view, boolean zoom) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
                Api7Compat.setDefaultZoom(view, zoom);
            }
            else {
                /*
                 * Below API 7, only the initial scale can be set.
                 */
                view.setInitialScale(1);
            }
        }

        /**
         * This method load url thanks to the WebView.loadUrl taking into account parameters passed as QueryParam.
         * Each key and value is URL encoded.
         *
         * @param webView       The WebView to load the URL in
         * @param sServerAddr:  the server address to send the GET request to
         * @param params        The URL parameters
         */
        public static void loadGetRequest(WebView webView, String sServerAddr, QueryParam... params) {
            StringBuilder sTargetRequest = new StringBuilder(sServerAddr);
            // With null or empty params the address is loaded unchanged.
            if (params != null && params.length > 0) {
                // Only a trailing '?' is detected; otherwise one is appended.
                if (!(sServerAddr.endsWith("?"))) {
                    sTargetRequest.append('?');
                }

                sTargetRequest.append(UrlCodec.encode(params[0].key)).append('=').append(UrlCodec.encode(params[0].value));
                for (int i = 1; i < params.length; ++i) {
                    sTargetRequest.append('&').append(UrlCodec.encode(params[i].key))
                        .append('=').append(UrlCodec.encode(params[i].value));
                }
            }
            Log.internal("Starting web GET request @ " + sTargetRequest.toString());
            webView.loadUrl(sTargetRequest.toString());
        }

    }

    /**
     * Compat Layer to access the App folders.
     */
    public final static class FilesDirCompat {

        /**
         * Returns the directory in which the files are stored, using the API level 8 implementation when available.
         *
         * @param ctx
         * @return the directory
         */
        public static File getFilesDirectory(Context ctx) {
            return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) ? Api8Compat.getFilesDirectory(ctx) : LegacyCompat.getFilesDirectory(ctx);
        }
    }
}

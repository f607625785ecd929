package com.ad4screen.sdk.common.compat;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.ad4screen.sdk.Log;
import com.ad4screen.sdk.common.Permissions;

/**
 * Compat class for API level 11 (Honeycomb) methods
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public final class Api11Compat {

    /**
     * Build a Notification instance
     */
    public static Notification buildNotification(Context context, int iIconId, String sTickerText, String sBody,
                                                 String sTitle, PendingIntent intent) {
        // getNotification() is used because build() exists only from API 16.
        return builder(context, iIconId, sTickerText, sBody, sTitle, intent).getNotification();
    }

    /**
     * The builder both levels share: Api16Compat builds it with build()
     */
    static Notification.Builder builder(Context context, int iIconId, String sTickerText, String sBody,
                                        String sTitle, PendingIntent intent) {
        // Notification.Builder exists only from API 11; older levels go through LegacyCompat
        // instead.
        final Notification.Builder b = new Notification.Builder(context);

        // Sound is always among the defaults; vibration is requested only when the app holds the
        // VIBRATE permission. Lights are white, 1000 ms on and 3000 ms off. Auto-cancel removes
        // the notification once tapped.
        b.setAutoCancel(true) //
            .setSmallIcon(iIconId) //
            .setTicker(sTickerText) //
            .setContentTitle(sTitle) //
            .setContentText(sBody) //
            .setContentIntent(intent) //
            .setDefaults(//
                Permissions.hasPermission(context, "android.permission.VIBRATE")
                    ? Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE
                    : Notification.DEFAULT_SOUND) //
            .setLights(Color.WHITE, 1000, 3000) //
            .setNumber(0);
        return b;
    }

    /**
     * Instantiates a {@link android.widget.LinearLayout} with the given style attribute
     *
     * @param context
     * @param attrs
     * @param defStyle
     * @return the {@link android.widget.LinearLayout}
     */
    public static LinearLayout createLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        return new LinearLayout(context, attrs, defStyle);
    }

    /**
     * Set the displaying of zoom controls
     * @param webView : the web view to configure
     * @param enable if true, the zoom controls are displayed
     */
    public static void setDisplayZoomControls2(WebView webView, boolean enable) {
        webView.getSettings().setDisplayZoomControls(enable);
    }

    /**
     * Play a property animation with a resource contained in XML
     * @param context
     * @param target the view to animate
     * @param sAnimationName animation xml resource name
     * @return true if the animation was started
     */
    public static boolean playAnimator(Context context, View target, String sAnimationName) {
        // Any failure while loading or starting is logged and reported as false, never thrown.
        try {
            final String sPackageName = context.getPackageName();

            // load the animator from XML
            int iAnimationId = context.getResources().getIdentifier(sAnimationName, "animator", sPackageName);
            // getIdentifier returns 0 when the package has no "animator" resource by that name;
            // false then lets the caller fall back.
            if (iAnimationId != 0) {
                // Load an animator
                Animator myAnimation = AnimatorInflater.loadAnimator(context, iAnimationId);

                // Set the animation
                myAnimation.setTarget(target);
                myAnimation.start();

                // True means started, not finished.
                return true;
            }
        }
        catch (Exception e) {
            // error while trying to load the animation
            Log.warn("Animation|Could not use Property Animation : " + sAnimationName);
        }
        return false;
    }
}

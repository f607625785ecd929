package com.ad4screen.sdk.common.compat;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

/**
 * Compat class for API level 16 (Jelly Bean) methods
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public final class Api16Compat {

    /**
     * Build a Notification instance, as {@link Api11Compat#buildNotification} does, with build().
     */
    public static Notification buildNotification(Context context, int iIconId, String sTickerText, String sBody,
                                                 String sTitle, PendingIntent intent) {
        return Api11Compat.builder(context, iIconId, sTickerText, sBody, sTitle, intent).build();
    }
}

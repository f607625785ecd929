package com.ad4screen.sdk.common.compat;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import com.ad4screen.sdk.common.Permissions;

/**
 * Compat class for API level 16 (Jelly Bean) methods
 */
@TargetApi(16)
public final class Api16Compat {

    /**
     * Build a Notification instance, as {@link Api11Compat#buildNotification} does, with build().
     */
    public static Notification buildNotification(Context context, int iIconId, String sTickerText, String sBody,
                                                 String sTitle, PendingIntent intent) {
        return new Notification.Builder(context) //
            .setAutoCancel(true) //
            .setSmallIcon(iIconId) //
            .setTicker(sTickerText) //
            .setContentTitle(sTitle) //
            .setContentText(sBody) //
            .setContentIntent(intent) //
            .setDefaults(//
                Permissions.hasPermission(context, "android.permission.VIBRATE")
                    ? Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE
                    : Notification.DEFAULT_SOUND) //
            .setLights(0xFFFFFFFF, 1000, 3000) //
            .setNumber(0) //
            .build();
    }
}

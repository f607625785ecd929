package com.ad4screen.sdk.common.compat;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.ad4screen.sdk.Log;
import com.ad4screen.sdk.common.Permissions;

import java.io.File;

/**
 * Compat class for the levels below those of the other compat classes
 */
@SuppressWarnings("deprecation")
public final class LegacyCompat {

    /**
     * Below API 11 an activity has a title bar by default: the library's screens go without.
     */
    public static void prepareActivity(Activity forActivity) {
        forActivity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * A plain {@link android.widget.LinearLayout}: the button-bar style does not exist yet.
     */
    public static LinearLayout createLinearLayout(Context context) {
        return new LinearLayout(context);
    }

    /**
     * Play a view animation from the package's "anim" resources
     * @return true if the animation was started, false if there is none by that name
     */
    public static boolean playAnimation(Context context, View target, String sAnimationName) {
        final int iAnimationId = context.getResources().getIdentifier(sAnimationName, "anim", context.getPackageName());
        if (iAnimationId == 0) {
            Log.warn("Animation|Could not find animation : " + sAnimationName);
            return false;
        }
        target.startAnimation(AnimationUtils.loadAnimation(context, iAnimationId));
        return true;
    }

    /**
     * HandlerThread.quit() exists from API 5: quits the thread's looper directly.
     * @return false if the thread's looper had not started yet
     */
    public static boolean quitThread(HandlerThread handlerThread) {
        final Looper looper = handlerThread.getLooper();
        if (looper == null) {
            return false;
        }
        looper.quit();
        return true;
    }

    /**
     * Build a Notification instance without Notification.Builder, with the same settings as
     * {@link Api11Compat#buildNotification}.
     */
    public static Notification buildNotification(Context context, int iIconId, String sTickerText, String sBody,
                                                 String sTitle, PendingIntent intent) {
        final Notification notification = new Notification(iIconId, sTickerText, System.currentTimeMillis());
        notification.setLatestEventInfo(context, sTitle, sBody, intent);
        notification.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
        notification.defaults = Permissions.hasPermission(context, "android.permission.VIBRATE")
            ? Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE
            : Notification.DEFAULT_SOUND;
        notification.ledARGB = Color.WHITE;
        notification.ledOnMS = 1000;
        notification.ledOffMS = 3000;
        return notification;
    }

    /**
     * The app's files folder on external storage, made by hand as getExternalFilesDir() does from
     * API 8, or its internal files folder when no external storage is usable.
     */
    public static File getFilesDirectory(Context ctx) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            final File dir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + ctx.getPackageName() + "/files");
            if (dir.isDirectory() || dir.mkdirs()) {
                return dir;
            }
        }
        return ctx.getFilesDir();
    }
}

package com.ad4screen.sdk.common.compat;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import java.io.File;

/**
 * Compat class for API level 8 (Froyo) methods
 */
@TargetApi(Build.VERSION_CODES.FROYO)
public final class Api8Compat {

    /**
     * The app's files folder on external storage, or its internal files folder when no external
     * storage is mounted.
     */
    public static File getFilesDirectory(Context ctx) {
        final File dir = ctx.getExternalFilesDir(null);
        return (dir != null) ? dir : ctx.getFilesDir();
    }
}

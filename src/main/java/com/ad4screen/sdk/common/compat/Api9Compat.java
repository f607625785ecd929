package com.ad4screen.sdk.common.compat;

import android.annotation.TargetApi;
import android.content.pm.PackageInfo;
import android.os.Build;

/**
 * Compat class for API level 9 (Gingerbread) methods
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public final class Api9Compat {

    /**
     * The time the package was first installed, in milliseconds since the epoch.
     */
    public static long getPackageTimestamp(PackageInfo packageInfo) {
        return packageInfo.firstInstallTime;
    }
}

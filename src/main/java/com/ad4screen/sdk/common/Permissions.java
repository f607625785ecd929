package com.ad4screen.sdk.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * What the app is allowed to do, and the state that needs a permission to read.
 */
public final class Permissions
{
	public static boolean hasPermission(Context context, String permission)
	{
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * True when the active network is a connected Wi-Fi one; false too without the
	 * ACCESS_NETWORK_STATE permission to read it.
	 */
	public static boolean isWifiConnected(Context context)
	{
		if (!hasPermission(context, "android.permission.ACCESS_NETWORK_STATE"))
		{
			return false;
		}
		final NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI && info.isConnected();
	}
}

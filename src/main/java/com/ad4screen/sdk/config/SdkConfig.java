package com.ad4screen.sdk.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.ad4screen.sdk.Log;
import com.ad4screen.sdk.common.Permissions;
import com.ad4screen.sdk.common.compat.CompatDispatch;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Locale;
import java.util.TimeZone;

/**
 * What the library knows of the device, the app and its own settings. The settings (partnerId,
 * useAnonymousId, useFilesDirectory, referrer, trackingCount, openCount, ad2Id) are read from the
 * library's preferences "com.ad4screen.sdk"; the rest from the device.
 */
public class SdkConfig
{
	private static SdkConfig instance;

	private final Context context;

	public boolean useFilesDirectory;
	public boolean useAnonymousId;
	/** The id the servers know the device by: its Android id, null on a device without one */
	public String sharedId;
	public String partnerId;
	public String version = "A2.4.3";
	public int trackingCount;
	public int openCount;
	public String deviceModel = Build.MODEL;
	public String deviceSystemVersion = Build.VERSION.RELEASE;
	public String appName;
	public String region = TimeZone.getDefault().getID();
	public String country = Locale.getDefault().getDisplayCountry();
	public String countryCode = Locale.getDefault().getCountry();
	public String language = Locale.getDefault().getLanguage();
	public String bundleVersion = "";
	public String displayAppName;
	public String ip = localAddress();
	/** When the app was first installed, in ms since the epoch; empty when unknown */
	public String creationTime = "";
	public String referrer;
	/** The device id from the phone, with READ_PHONE_STATE; empty otherwise */
	public String udid = "";
	public String androidId;
	/** The advertising id, as stored in the preferences; empty until then */
	public String ad2Id;

	private SdkConfig(Context ctx)
	{
		context = ctx;
		final SharedPreferences prefs = ctx.getSharedPreferences("com.ad4screen.sdk", Context.MODE_PRIVATE);
		useFilesDirectory = prefs.getBoolean("useFilesDirectory", false);
		useAnonymousId = prefs.getBoolean("useAnonymousId", false);
		partnerId = prefs.getString("partnerId", null);
		referrer = prefs.getString("referrer", null);
		trackingCount = prefs.getInt("trackingCount", 0);
		openCount = prefs.getInt("openCount", 0);
		ad2Id = prefs.getString("ad2Id", "");

		androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
		sharedId = androidId;
		if (Permissions.hasPermission(ctx, "android.permission.READ_PHONE_STATE"))
		{
			try
			{
				final String deviceId = ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
				udid = deviceId == null ? "" : deviceId;
			}
			catch (SecurityException e)
			{
				// From Android 10 only system apps may read it.
				Log.internal("SdkConfig|Device id not readable", e);
			}
		}

		final PackageManager pm = ctx.getPackageManager();
		appName = ctx.getPackageName();
		displayAppName = pm.getApplicationLabel(ctx.getApplicationInfo()).toString();
		try
		{
			final PackageInfo info = pm.getPackageInfo(appName, 0);
			bundleVersion = info.versionName == null ? "" : info.versionName;
			final long installed = CompatDispatch.PackageInfoCompat.getPackageTimestamp(info);
			creationTime = installed == 0 ? "" : String.valueOf(installed);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			Log.internal("SdkConfig|Package not found : " + appName, e);
		}
	}

	public static SdkConfig getInstance(Context ctx)
	{
		return getInstance(ctx, false);
	}

	/**
	 * @param reload true to read the settings and the device again
	 */
	public static synchronized SdkConfig getInstance(Context ctx, boolean reload)
	{
		final Context app = ctx.getApplicationContext();
		if (reload || instance == null || instance.context != app)
		{
			instance = new SdkConfig(app);
		}
		return instance;
	}

	/** The device's first IPv4 address other than loopback, or empty */
	private static String localAddress()
	{
		try
		{
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces()))
			{
				for (InetAddress address : Collections.list(ni.getInetAddresses()))
				{
					if (address instanceof Inet4Address && !address.isLoopbackAddress())
					{
						return address.getHostAddress();
					}
				}
			}
		}
		catch (SocketException e)
		{
			Log.internal("SdkConfig|Network interfaces not readable", e);
		}
		return "";
	}
}

/*
 * Stand-in for the banner ad manager com.google.ads.AddActivity (an ad service not part of this
 * project): one manager per activity, keeping its settings and each banner request in events, where a
 * run or a test reads it.
 */
package com.google.ads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class AddActivity {

	private static AddActivity instance;

	public final List<String> events = new ArrayList<String>();
	private final Activity activity;
	private String appId;

	private AddActivity(Activity activity) {
		this.activity = activity;
	}

	public static AddActivity getInstance(Activity activity) {
		if (instance == null || instance.activity != activity) {
			instance = new AddActivity(activity);
		}
		return instance;
	}

	public void isStatusBarVisible(boolean visible) {
		events.add("statusBarVisible(" + visible + ")");
	}

	public void setappId(String appId) {
		this.appId = appId;
		events.add("appId(" + appId + ")");
	}

	public void sendRequest(int adType) {
		events.add("request(" + appId + "," + adType + ")");
	}
}

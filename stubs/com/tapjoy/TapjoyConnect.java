/*
 * Stand-in for the Tapjoy SDK's TapjoyConnect (the Tapjoy ad service is not part of this project).
 * A connected app's full-screen ad request is answered; showing the ad opens its view, plays the
 * video through the video notifier and closes the view; a completed video earns VIDEO_REWARD points,
 * which the next points query answers in the total and reports to the earned-points notifier. Each
 * call is kept in events, where a run or a test reads it.
 */
package com.tapjoy;

import android.content.Context;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class TapjoyConnect {

	public static final int VIDEO_REWARD = 10;
	static final int FULLSCREEN_AD = 1;
	private static TapjoyConnect instance;

	public final List<String> events = new ArrayList<String>();
	private TapjoyVideoNotifier videoNotifier;
	private TapjoyEarnedPointsNotifier earnedPointsNotifier;
	private TapjoyViewNotifier viewNotifier;
	private boolean adReady;
	private int pointTotal;
	private int reportedTotal;

	public static void requestTapjoyConnect(Context context, String appId, String secretKey, Hashtable<String, String> flags) {
		instance = new TapjoyConnect();
		instance.events.add("connect(" + appId + "," + flags + ")");
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	public void setVideoNotifier(TapjoyVideoNotifier notifier) {
		videoNotifier = notifier;
	}

	public void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier notifier) {
		earnedPointsNotifier = notifier;
	}

	public void setTapjoyViewNotifier(TapjoyViewNotifier notifier) {
		viewNotifier = notifier;
	}

	public void getFullScreenAd(TapjoyFullScreenAdNotifier notifier) {
		events.add("getFullScreenAd");
		adReady = true;
		notifier.getFullScreenAdResponse();
	}

	/** Plays the answered ad's video to its end; without an answered ad there is nothing to show. */
	public void showFullScreenAd() {
		events.add("showFullScreenAd");
		if (!adReady) {
			return;
		}
		if (viewNotifier != null) {
			viewNotifier.viewWillOpen(FULLSCREEN_AD);
			viewNotifier.viewDidOpen(FULLSCREEN_AD);
		}
		if (videoNotifier != null) {
			videoNotifier.videoStart();
		}
		pointTotal += VIDEO_REWARD;
		if (videoNotifier != null) {
			videoNotifier.videoComplete();
		}
		if (viewNotifier != null) {
			viewNotifier.viewWillClose(FULLSCREEN_AD);
			viewNotifier.viewDidClose(FULLSCREEN_AD);
		}
	}

	/** Answers the total; points earned since the last query also reach the earned-points notifier. */
	public void getTapPoints(TapjoyNotifier notifier) {
		events.add("getTapPoints");
		int earned = pointTotal - reportedTotal;
		reportedTotal = pointTotal;
		notifier.getUpdatePoints("points", pointTotal);
		if (earned > 0 && earnedPointsNotifier != null) {
			earnedPointsNotifier.earnedTapPoints(earned);
		}
	}

	public void enableDisplayAdAutoRefresh(boolean enable) {
		events.add("autoRefresh(" + enable + ")");
	}

	public void appPause() {
		events.add("appPause");
	}

	public void appResume() {
		events.add("appResume");
	}
}

/*
 * Stand-in for the Chartboost SDK's Chartboost (the Chartboost ad service is not part of this
 * project): one shared instance holding the app it was set up for, whether its session started and
 * whether an interstitial is on screen; each call is kept in events, where a run or a test reads it.
 */
package com.chartboost.sdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class Chartboost {

	private static final Chartboost shared = new Chartboost();

	public final List<String> events = new ArrayList<String>();
	private Activity activity;
	private boolean sessionStarted;
	private boolean interstitialShown;

	public static Chartboost sharedChartboost() {
		return shared;
	}

	/** The delegate (unused here: the project passes none) would hear the ads' events. */
	public void onCreate(Activity activity, String appId, String appSignature, Object delegate) {
		this.activity = activity;
		sessionStarted = false;
		interstitialShown = false;
		events.add("onCreate(" + appId + "," + appSignature + ")");
	}

	public void startSession() {
		sessionStarted = activity != null;
		events.add("startSession");
	}

	public void onStart(Activity activity) {
		events.add("onStart");
	}

	public void onStop(Activity activity) {
		events.add("onStop");
	}

	public void onDestroy(Activity activity) {
		if (activity == this.activity) {
			this.activity = null;
			sessionStarted = false;
			interstitialShown = false;
		}
		events.add("onDestroy");
	}

	/** Shows an interstitial over the activity once a session started. */
	public void showInterstitial() {
		events.add("showInterstitial");
		interstitialShown = sessionStarted;
	}

	/** Closes a shown interstitial and answers true; else false. */
	public boolean onBackPressed() {
		boolean closing = interstitialShown;
		interstitialShown = false;
		events.add("onBackPressed(" + closing + ")");
		return closing;
	}
}

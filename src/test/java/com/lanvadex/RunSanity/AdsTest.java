/*
 * Robolectric tests of the game activity's ad and analytics hooks, read back from the event lists
 * kept by the service classes and from NativeCalls, the calls that reached the game's native side.
 * Each test starts a fresh RunSanity after clearing the static video-button flag. NativeCalls is
 * then cleared, so only calls made by the test itself are seen.
 */
package com.lanvadex.RunSanity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.apsalar.sdk.Apsalar;
import com.chartboost.sdk.Chartboost;
import com.playhaven.src.publishersdk.content.PHPublisherContentRequest;
import com.tapjoy.TapjoyConnect;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.NativeCalls;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	private ActivityController<RunSanity> run;
	private RunSanity game;

	@Before
	public void start() {
		// The flag is static and outlives activities; clearing it lets the first test show that
		// setup sets it again.
		RunSanity.mShowLanvadexVideoButton = false;
		run = Robolectric.buildActivity(RunSanity.class).setup();
		game = run.get();
		NativeCalls.clear();
	}

	/**
	 * The last element; it throws on an empty list.
	 */
	private static String last(List<String> l) {
		return l.get(l.size() - 1);
	}

	// the ad requested at start answered; the video plays, its completion reports and asks for the points earned
	@Test
	public void tapjoyVideoEarnsPoints() {
		assertTrue(RunSanity.mShowLanvadexVideoButton);
		game.showVideoAdd_TapJoy();
		// Exactly one native call, carrying the video reward amount.
		assertEquals(Arrays.asList("tapjoyRewardsCallback(" + TapjoyConnect.VIDEO_REWARD + ")"), NativeCalls.all());
		assertEquals("Tapjoy Video watched.", last(Apsalar.events));
		assertEquals("video_seen", last(PHPublisherContentRequest.sent));
	}

	// back first closes the interstitial, then the activity
	@Test
	public void backClosesInterstitialFirst() {
		game.showChartboostAd();
		game.onBackPressed();
		// The interstitial takes the first back press, so the activity keeps running.
		assertFalse(game.isFinishing());
		game.onBackPressed();
		assertTrue(game.isFinishing());
		List<String> cb = Chartboost.sharedChartboost().events;
		// Chartboost answered onBackPressed true for the first press and false for the second.
		assertEquals(Arrays.asList("showInterstitial", "onBackPressed(true)", "onBackPressed(false)"), cb.subList(cb.size() - 3, cb.size()));
	}

	// events, placements, pause and resume reach the services; an empty attribute from JNI is a new String
	@Test
	public void analyticsReachServices() {
		game.apsalarTrackEvent("Level Up", "level", "7");
		assertEquals("Level Up(level,7)", last(Apsalar.events));
		// new String("") gives empty attributes that are not the interned literal, as strings from
		// JNI are not; the event is then logged by its name alone.
		game.apsalarTrackEvent("Shop Opened", new String(""), new String(""));
		game.playhavenAddPlacement("level_end");
		run.pause().resume();
		assertEquals("Shop Opened", last(Apsalar.events));
		assertEquals("level_end", last(PHPublisherContentRequest.sent));
		List<String> um = MobclickAgent.events;
		assertEquals(Arrays.asList("onPause(RunSanity)", "onResume(RunSanity)"), um.subList(um.size() - 2, um.size()));
		List<String> tj = TapjoyConnect.getTapjoyConnectInstance().events;
		// On pause, auto refresh is turned off before appPause, and on resume it is turned on
		// before appResume.
		assertEquals(Arrays.asList("autoRefresh(false)", "appPause", "autoRefresh(true)", "appResume"), tj.subList(tj.size() - 4, tj.size()));
	}
}

package com.zalravan.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.android.vending.billing.InAppBillingService;
import com.lanvadex.RunSanity.BillingTest;
import com.lanvadex.RunSanity.RunSanity;

import java.time.Duration;

import org.cocos2dx.lib.NativeCalls;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start: the launcher's splash animation ends, the game activity runs. It prints what the screen
 * shows and what reached the game's native side, so it is also the way to start the app here.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void splashEndStartsTheGame() {
		NativeCalls.clear();
		BillingTest.installStore(RuntimeEnvironment.getApplication(), new InAppBillingService(RuntimeEnvironment.getApplication()));
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup content = splash.findViewById(android.R.id.content);
		System.out.println("splash shows: " + content.getChildAt(0));

		// Let the splash animation's frames run to its end, as the system would.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(RunSanity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		RunSanity game = Robolectric.buildActivity(RunSanity.class, next).setup().get();
		BillingTest.await("productIdWithPrices(");
		ViewGroup gameContent = game.findViewById(android.R.id.content);
		System.out.println("game shows: " + gameContent.getChildAt(0));
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		if (alert != null && alert.isShowing()) {
			System.out.println("alert: " + shadowOf(alert).getMessage());
		}
		System.out.println("the game's native side got: " + NativeCalls.all());
		assertTrue(NativeCalls.all().contains("currentStoreLoginStatus(true)"));
	}
}

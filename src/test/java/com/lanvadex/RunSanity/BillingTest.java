/*
 * Robolectric tests of the game's in-app billing, with an InAppBillingService object registered as
 * the Play Store billing service, so the activity binds to it. Results are read from NativeCalls
 * and from the latest alert dialog. Billing answers come from a worker thread, so await() idles
 * the main looper until the expected native call shows up. setUp resets the game's static billing
 * fields, because they outlive each activity.
 */
package com.lanvadex.RunSanity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Instrumentation.ActivityResult;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;

import java.util.Arrays;

import org.cocos2dx.lib.NativeCalls;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** In-app billing of the game activity against the Play billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {

	/**
	 * A coin pack, which is consumed once bought, and a pack that stays owned.
	 */
	static final String COINS = "rs_pack_coins_runsanity_2", PGM = "rs_pack_runsanity_pgm";
	Application app;
	InAppBillingService store;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		store = new InAppBillingService(app);
		// Static fields survive between tests and are cleared so each setup starts empty.
		RunSanity.productIdList.clear();
		RunSanity.iapsetupdone = false;
		RunSanity.restoreRequested = false;
		NativeCalls.clear();
	}

	/** Installs the store as a device's Play Store has it. */
	public static void installStore(Application app, InAppBillingService store) {
		// The game must both resolve this intent, by action and package, and bind to the component
		// it finds, so both are registered.
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		ResolveInfo info = new ResolveInfo();
		info.serviceInfo = new ServiceInfo();
		info.serviceInfo.packageName = "com.android.vending";
		info.serviceInfo.name = InAppBillingService.class.getName();
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, info);
		// Binding to that component hands back the store object itself.
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName("com.android.vending", info.serviceInfo.name), store);
	}

	/** Starts the game activity, with or without the store installed. */
	RunSanity start(boolean withStore) {
		if (withStore)
			installStore(app, store);
		RunSanity game = Robolectric.buildActivity(RunSanity.class).setup().get();
		// Setup counts as done only once the price list has arrived.
		if (withStore)
			await("productIdWithPrices(");
		return game;
	}

	/** Runs the main looper until the game got a call starting so (billing answers from a worker thread). */
	public static void await(String call) {
		// At most 2000 rounds of idle plus a 10 ms sleep, about 20 s, stopping early once a call
		// starting with the prefix appears.
		for (int i = 0; i < 2000 && NativeCalls.all().stream().noneMatch(c -> c.startsWith(call)); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// On timeout, the message lists every call seen.
		assertTrue(call + " not in " + NativeCalls.all(), NativeCalls.all().stream().anyMatch(c -> c.startsWith(call)));
	}

	/** The user buys sku, paying or not: the purchase screen's answer goes back as the system sends it. */
	void buy(RunSanity game, String sku, boolean pay) {
		NativeCalls.clear();
		// Set before the purchase starts, since the purchase screen's answer depends on it.
		if (pay)
			store.pay(sku);
		game.buyInAppProduct(sku);
		// Null when no purchase screen was started; then no result is delivered.
		Intent screen = shadowOf(app).getNextStartedActivity();
		if (screen != null) {
			ActivityResult answer = store.answer(screen);
			// The result goes back under the request code the game used for its IntentSender.
			shadowOf(game).callOnActivityResult(shadowOf(game).getLastIntentSenderRequest().requestCode,
					answer.getResultCode(), answer.getResultData());
		}
	}

	static String alert() {
		// String.valueOf turns a null message into "null" instead of throwing.
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void setupSendsPricesAndConsumesOwnedCoinPacks() {
		// A coin pack owned at start is consumed during setup, so its success follows the price
		// list.
		store.own(COINS);
		start(true);
		await("transactionDidSucceed(" + COINS + ")");
		// The login status comes first, then every product with its price in id order, then the
		// consumption.
		assertEquals(Arrays.asList("currentStoreLoginStatus(true)", "productIdWithPrices("
				+ "rs_pack_coins_runsanity_1:$0.99;rs_pack_coins_runsanity_2:$1.99;rs_pack_coins_runsanity_3:$4.99;"
				+ "rs_pack_coins_runsanity_4:$9.99;rs_pack_coins_runsanity_5:$19.99;rs_pack_multi_coins:$2.99;"
				+ "rs_pack_runsanity_allcostums_unlimited:$4.99;rs_pack_runsanity_allpowerups_unlimited:$4.99;"
				+ "rs_pack_runsanity_beginner:$1.99;rs_pack_runsanity_energydrink_unlimited:$0.99;"
				+ "rs_pack_runsanity_energyshield_unlimited:$0.99;rs_pack_runsanity_fastrecovery_unlimited:$0.99;"
				+ "rs_pack_runsanity_intermediate:$2.99;rs_pack_runsanity_magnet_unlimited:$0.99;"
				+ "rs_pack_runsanity_pgm:$1.99;rs_pack_runsanity_shoes_unlimited:$0.99;"
				+ "rs_pack_runsanity_speedstart_unlimited:$0.99;)", "transactionDidSucceed(" + COINS + ")"),
				NativeCalls.all());
		assertEquals("Successful Transaction", alert());
	}

	@Test
	public void buyingACoinPackConsumesIt() {
		RunSanity game = start(true);
		buy(game, COINS, true);
		await("transactionDidSucceed(" + COINS + ")");
		assertEquals("Successful Transaction", alert());
	}

	@Test
	public void restoreListsOwnedNonConsumables() {
		store.own(PGM);
		store.own("rs_pack_multi_coins");
		RunSanity game = start(true);
		NativeCalls.clear();
		// Only the packs that stay owned are listed, in id order, each followed by a semicolon.
		game.restorePurchases();
		await("restoredPurchases(rs_pack_multi_coins;rs_pack_runsanity_pgm;)");
	}

	@Test
	public void otherSkuOwnedAndCancelledPurchases() {
		RunSanity game = start(true);
		// Paid, the purchase succeeds. Unpaid after owning it, the game asks for a restore. Unpaid
		// on another product, it fails.
		buy(game, PGM, true);
		assertEquals(Arrays.asList("transactionDidSucceed(" + PGM + ")"), NativeCalls.all());
		buy(game, PGM, false);
		assertEquals(Arrays.asList("RestoreRequired()"), NativeCalls.all());
		buy(game, "rs_pack_runsanity_beginner", false);
		assertEquals(Arrays.asList("transactionDidFail()"), NativeCalls.all());
	}

	@Test
	public void withoutStoreOrNetwork() {
		RunSanity game = start(false);
		// Without the store, the game shows a login alert and reports status false.
		assertEquals("Error: Please Login to PlayStore to buy Items in Shop", alert());
		assertEquals(Arrays.asList("currentStoreLoginStatus(false)"), NativeCalls.all());
		buy(game, PGM, false);
		assertEquals("Error: Please Login to Your Google Play Store Account", alert());
		game.restorePurchases();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(alert().startsWith("Error: Failed to query inventory"));
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The list holds the calls made since buy() cleared it; a restore with no active network
		// ends in an empty restoredPurchases().
		shadowOf(cm).setActiveNetworkInfo(null);
		game.restorePurchases();
		assertEquals(Arrays.asList("transactionDidFail()", "restoredPurchases()"), NativeCalls.all());
	}
}

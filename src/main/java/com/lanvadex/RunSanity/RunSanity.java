/*
 * Bridges a Cocos2d-x game running in native code to Android services: Google Play game services
 * for leaderboards and achievements, Google Play in-app billing through IabHelper, and several ad
 * and analytics libraries. Native code calls the static and public methods here, and results go
 * back through the native methods, mostly posted to the UI thread with runOnUiThread. Static state
 * joins the two sides. onCreate stores the activity in rsInstance, mContext and mActivity, so the
 * static entry points that use them need onCreate to have run first. Billing runs as one chain:
 * setup, then an inventory query that publishes prices, consumes leftover coin packs and, when
 * asked, reports restorable items. A purchase ends either in a consume step for coin packs or in
 * an immediate success report for the other products.
 */
package com.lanvadex.RunSanity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.apsalar.sdk.Apsalar;
import com.chartboost.sdk.Chartboost;
import com.google.ads.AddActivity;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.OnAchievementUpdatedListener;
import com.google.android.gms.games.achievement.OnAchievementsLoadedListener;
import com.google.android.gms.games.leaderboard.Leaderboard;
import com.google.android.gms.games.leaderboard.LeaderboardBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.OnLeaderboardScoresLoadedListener;
import com.lanvadex.android.trivialdrivesample.util.IabHelper;
import com.lanvadex.android.trivialdrivesample.util.IabResult;
import com.lanvadex.android.trivialdrivesample.util.Inventory;
import com.lanvadex.android.trivialdrivesample.util.Purchase;
import com.playhaven.src.common.PHConfig;
import com.playhaven.src.publishersdk.content.PHPublisherContentRequest;
import com.playhaven.src.publishersdk.open.PHPublisherOpenRequest;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyFullScreenAdNotifier;
import com.tapjoy.TapjoyLog;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoyVideoNotifier;
import com.tapjoy.TapjoyViewNotifier;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's main activity. It also passes itself to Tapjoy for video, full-screen ad and
 * point-total callbacks, so several callbacks near the end of the class are driven by Tapjoy.
 */
public class RunSanity extends BaseGameActivity implements
		View.OnClickListener,
		TapjoyEarnedPointsNotifier,
		TapjoyVideoNotifier,
		TapjoyFullScreenAdNotifier,
		TapjoyNotifier {

	/**
	 * Set to this activity at the end of onCreate. Static helpers cast it to RunSanity to reach
	 * the UI thread, so calling them before onCreate finishes throws a NullPointerException.
	 */
	public static Context mContext = null;
	/**
	 * Assigned through setActivity in onCreate. restorePurchases and the inventory listener post
	 * their results to native code through it.
	 */
	private static Activity mActivity = null;
	/**
	 * Set to true by onSignInSucceeded and to false by onSignInFailed.
	 */
	public static boolean isLoggedIn = false;
	public static String currentPlayerInfo = "";
	/**
	 * Top-score text that leaderboardInfoListner builds from "rank:playerId:name:score;" entries.
	 * The player-centered listener puts it in front of its own result.
	 */
	public static String fillLeaderboardInfo = "";
	/**
	 * Player-centered entries, with the top-score text in front, that are handed to the native
	 * leaderboardPlayerCenteredInfo.
	 */
	public static String fillPlayerCenteredLeaderboardInfo = "";
	public static String lastAchievementId = "";
	/**
	 * Upper bound on how many achievements from a loaded buffer are written into
	 * achievementListWithCurrentProgress.
	 */
	public static int totalachievementcnt = 53;

	public static String firstRankInfo = "";

	/**
	 * Progress list in "key,steps;" form, rebuilt from empty on each achievements load.
	 */
	public static String achievementListWithCurrentProgress = "";
	/**
	 * Leaderboard id used for both the top-10 load and the player-centered score load.
	 */
	static final String LEADERBOARD_ID = "YOUR_LEADERBOARD_ID";
	static {
		// Loads the native "game" library when the class is first initialised, so the native
		// methods declared here are bound before any call reaches them.
		System.loadLibrary("game");
		
	}

	public static void setActivity(Activity activity) {
		mActivity = activity;
	}

	/**
	 * The native methods declared from here on are implemented in the loaded library. They receive
	 * the strings and flags built by the listeners in this class.
	 */
	public static native void leaderboardPlayerCenteredInfo(String name);

	public static native void leaderboardTop10PlayerInfo(String name);

	public static native void achievementListWithCurProgress(String name);

	public static native void currentStoreLoginStatus(boolean status);

	public static native void productIdWithPrices(String productIds);

	/**
	 * Unlocks the achievement at once through the games client of rsInstance. The reply goes to
	 * achievementListner, whose handler does nothing.
	 */
	public static void unlockAchievementImmediate(String achivementId, int figure) {
		rsInstance.getGamesClient().unlockAchievementImmediate(achievementListner, achivementId);
	}

	/**
	 * Posts to the UI thread a call that hands the native side an empty progress string. No
	 * achievement load is started here.
	 */
	public static void getAchievementListWithCurProgress_JNI() {
		((RunSanity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				achievementListWithCurProgress("");
			}
		});
	}

	public static native void tapjoyRewardsCallback(int tapjoyEarnedPoints);

	/**
	 * Adds figure steps to an incremental achievement. For example, figure 3 moves an achievement
	 * at 2 of 10 steps to 5 of 10.
	 */
	public static void updateAchievement(String achivementId, int figure) {
		rsInstance.getGamesClient().incrementAchievement(achivementId, figure);
	}

	/**
	 * Creates the banner ad manager for this activity with the status bar hidden and sends its
	 * request. onCreate calls this before super.onCreate.
	 */
	private void banner(){
		_AdManager = AddActivity.getInstance(this);
		_AdManager.isStatusBarVisible(false);
		_AdManager.setappId("YOUR_AD_APP_ID");
		_AdManager.sendRequest(2);
	}
	/**
	 * Starts user-initiated sign-in on the UI thread through rsInstance. mContext must already be
	 * set, or the cast and the call fail.
	 */
	public static void gameServicesSignIn() {
		((RunSanity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				rsInstance.beginUserInitiatedSignIn();
			}
		});
	}

	/**
	 * When the device is online this only starts sign-in; with no connection it does nothing.
	 */
	public static void showLeaderboards() {
		if (Cocos2dxActivity.me.isOnline()) {
			gameServicesSignIn();
		}
	}

	/**
	 * Behaves the same as showLeaderboards: online it starts a sign-in attempt, offline it takes
	 * no action.
	 */
	public static void showAchievements() {
		if (Cocos2dxActivity.me.isOnline()) {
			gameServicesSignIn();
		}
	}

	/**
	 * Submits score to the leaderboard named by leaderBoardId. The reply is not observed here.
	 */
	public static void updateTopScoreLeaderboard(int score, String leaderBoardId) {
		rsInstance.getGamesClient().submitScore(leaderBoardId, score);
	}

	/**
	 * Requests the top 10 scores. Its listener stores them but does not call native code. For the
	 * top scores to appear in the player-centered reply, this load has to finish before
	 * getPlayerCenteredLeaderboardInfo gets its reply.
	 */
	public static void getLeaderboardInfo() {
		rsInstance.getGamesClient().loadTopScores(leaderboardInfoListner, LEADERBOARD_ID, 10);
	}

	/**
	 * Rebuilds fillLeaderboardInfo from each loaded score.
	 */
	static OnLeaderboardScoresLoadedListener leaderboardInfoListner = new OnLeaderboardScoresLoadedListener() {
		@Override
		public void onLeaderboardScoresLoaded(
				int statusCode,
				LeaderboardBuffer bufferLeaderboards,
				LeaderboardScoreBuffer bufferScores) {
			// Cleared first, so a failed load leaves an empty top-score part rather than entries
			// from an earlier load.
			fillLeaderboardInfo = "";
			if (statusCode == GamesClient.STATUS_OK) {
				for (int i = 0; i < bufferLeaderboards.getCount(); i++) {
					Leaderboard mData = bufferLeaderboards.get(i);
				}
				for (int i = 0; i < bufferScores.getCount(); i++) {
					LeaderboardScore mScoreData = bufferScores.get(i);
					// Each score adds one entry. For example, rank 1, player id p7, name Ann and
					// display score 1,200 give "1:p7:Ann:1,200;".
					fillLeaderboardInfo += mScoreData.getRank()
							+ ":"
							+ mScoreData.getScoreHolder().getPlayerId()
							+ ":"
							+ mScoreData.getScoreHolder().getDisplayName()
							+ ":"
							+ mScoreData.getDisplayScore()
							+ ";";
				}
			}
		}
	};

	/**
	 * Loads up to 10 scores around the current player, but only when online. Offline, no request
	 * is made and the native callback is not called.
	 */
	public static void getPlayerCenteredLeaderboardInfo() {
		if (Cocos2dxActivity.me.isOnline()) {
			rsInstance.getGamesClient().loadPlayerCenteredScores(playerCenteredLeaderboardInfoListner, LEADERBOARD_ID, 10);
		}
	}

	static OnLeaderboardScoresLoadedListener playerCenteredLeaderboardInfoListner = new OnLeaderboardScoresLoadedListener() {
		@Override
		public void onLeaderboardScoresLoaded(
				int statusCodeLPC,
				LeaderboardBuffer bufferLeaderboardsLPC,
				LeaderboardScoreBuffer bufferScoresLPC) {
			// Reset here, so a failed load sends an empty string to native code.
			fillPlayerCenteredLeaderboardInfo = "";
			if (statusCodeLPC == GamesClient.STATUS_OK) {
				for (int i = 0; i < bufferLeaderboardsLPC.getCount(); i++) {
					Leaderboard mDataLPC = bufferLeaderboardsLPC.get(i);
				}
				for (int i = 0; i < bufferScoresLPC.getCount(); i++) {
					LeaderboardScore mScoreDataLPC = bufferScoresLPC.get(i);
					fillPlayerCenteredLeaderboardInfo += mScoreDataLPC.getRank()
							+ ":"
							+ mScoreDataLPC.getScoreHolder().getPlayerId()
							+ ":"
							+ mScoreDataLPC.getScoreHolder().getDisplayName()
							+ ":"
							+ mScoreDataLPC.getDisplayScore()
							+ ";";
				}
				// Top scores go first. With top text "1:a:Ann:900;" and centered text
				// "5:b:Bo:400;", the native side receives "1:a:Ann:900;5:b:Bo:400;". If the player
				// is also in the top 10, their entry appears twice.
				fillPlayerCenteredLeaderboardInfo = fillLeaderboardInfo
						+ fillPlayerCenteredLeaderboardInfo;
			}
			// Posted to the UI thread whether or not the load succeeded.
			Cocos2dxActivity.me.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					leaderboardPlayerCenteredInfo(fillPlayerCenteredLeaderboardInfo);
				}
			});

		}
	};

	/**
	 * Receives replies to unlockAchievementImmediate and ignores the status.
	 */
	static OnAchievementUpdatedListener achievementListner = new OnAchievementUpdatedListener() {
		@Override
		public void onAchievementUpdated(int statusCodeAUL,
				String achievementId) {
		}
	};
	/**
	 * Turns a loaded achievement buffer into "key,steps;" pairs and sends them to native code on
	 * the UI thread.
	 */
	static OnAchievementsLoadedListener getAchievmentListWithPrg = new OnAchievementsLoadedListener(){
		@Override
		public void onAchievementsLoaded(int statusCode, AchievementBuffer achivementBuffer){
			// get list of achivements here 
			achievementListWithCurrentProgress = "";
			// A failed load, or one that holds fewer achievements, lists only what it holds.
			for (int i = 0; statusCode == GamesClient.STATUS_OK && i < totalachievementcnt && i < achivementBuffer.getCount(); i++) {
				Achievement achievement = achivementBuffer.get(i);
				String currentStep = achievement.getFormattedCurrentSteps();
				// A null step text becomes "0", so every entry carries a number.
				if(currentStep==null){
					currentStep = "0";
				}
				String message = achievement.getAchievementId() + "====" + currentStep + "\n";
				// The native side gets the game's own key from getKeyForAchievementId, not the
				// Play achievement id.
				String keyRetrived = Cocos2dxActivity.me.getKeyForAchievementId(achievement.getAchievementId());
				// This one id is always reported as key "notused" with 100 steps, whatever its
				// real progress.
				if(achievement.getAchievementId().equals("CgkI8cyEob4EEAIQKg")){
					keyRetrived = "notused";
					currentStep = "100";
				}
				// Example: keys k1 with 3 steps and k2 with null steps give "k1,3;k2,0;".
				achievementListWithCurrentProgress = achievementListWithCurrentProgress + keyRetrived + "," + currentStep + ";";
			}
			((RunSanity) mContext).runOnUiThread(new Runnable() {
				// Sent even after a failed load; the string is then empty.
				@Override
				public void run() {
					achievementListWithCurProgress(achievementListWithCurrentProgress);
				}
			});
		}
	};
	public static boolean isFbActive = false;
	public static native void achievementDidReport(String achievementId);
	public static native void RestoreRequired();

	/**
	 * Sign-in callback from the base activity. Only the isLoggedIn flag changes.
	 */
	@Override
	public void onSignInFailed() {
		Log.d("Achievement ", "successfully failed");
		isLoggedIn = false;
	}

	@Override
	public void onSignInSucceeded() {
		Log.d("Achievement", "Success Success");
		isLoggedIn = true;
	}

	/**
	 * Shows a dialog with the message and one OK button that just closes it. It builds a dialog,
	 * so callers run it on the UI thread.
	 */
	void alert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		bld.create().show();
	}

	/**
	 * Adds the prefix "Error: " and shows the result through alert.
	 */
	void complain(String message) {
		alert("Error: " + message);
	}

	/**
	 * Reads the payload but never compares it, so it returns true for every purchase and each
	 * payload check in the billing listeners passes.
	 */
	boolean verifyDeveloperPayload(Purchase p) {
		String payload = p.getDeveloperPayload();
		return true;
	}

	/**
	 * Reads mTank from this activity's private preferences under the key "tank". If nothing was
	 * ever saved, it defaults to 2.
	 */
	void loadData() {
		SharedPreferences sp = getPreferences(MODE_PRIVATE);
		mTank = sp.getInt("tank", 2);
	}

	/**
	 * Writes mTank under the same key. commit writes synchronously before returning.
	 */
	void saveData() {
		SharedPreferences.Editor spe = getPreferences(MODE_PRIVATE).edit();
		spe.putInt("tank", mTank);
		spe.commit();
	}

	/**
	 * Empty, so the calls to it from the billing listeners have no visible effect.
	 */
	void setWaitScreen(boolean set) {
	}

	/**
	 * Native callbacks for the outcome of a purchase, called from the billing listeners below.
	 */
	public native void transactionDidSucceed(String productId);

	public native void transactionDidFail();

	public native void transactionDidCancel();

	public native void restoredPurchases(String productIds);

	/**
	 * Billing helper created in onCreate and set to null in onDestroy. Each billing callback
	 * returns early when it is null, so replies that arrive after destruction are ignored.
	 */
	IabHelper mHelper;
	boolean mIsPremium = false;
	boolean mSubscribedToInfiniteGas = false;
	String allRestoreProductId = "";
	/**
	 * Static list of product ids. Its order is the order of entries in the price string.
	 */
	public static ArrayList<String> productIdList = new ArrayList<String>();
	/**
	 * Set from the setup result. buyInAppProduct launches a purchase only when it is true.
	 */
	static boolean iapsetupdone = false;
	/**
	 * Tells the next successful inventory query to report owned non-consumable products to
	 * restoredPurchases.
	 */
	public static boolean restoreRequested = false;
	public void connetedToPlayStore(boolean status) {
		return;
	}

	/**
	 * If setup has succeeded, starts the Play purchase flow for mSKU with request code RC_REQUEST
	 * and an empty payload. Otherwise it shows a login alert on the UI thread and reports a failed
	 * transaction to native code.
	 */
	public void buyInAppProduct(String mSKU) {

		if (iapsetupdone) {
			mHelper.launchPurchaseFlow(this, mSKU, RC_REQUEST,
					mPurchaseFinishedListener, "");
		} else {
			Cocos2dxActivity.me.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					String alertMessage="Please Login to Your Google Play Store Account";
					// Language codes not listed here keep the English text. For "it", "de", "es",
					// "fr" and "pt" the message is set to empty, so the dialog reads "Error: "
					// alone.
					if (Cocos2dxActivity.curLocLang.compareToIgnoreCase("en") == 0) {
						alertMessage="Please Login to Your Google Play Store Account";
					}else if (Cocos2dxActivity.curLocLang.compareToIgnoreCase("it") == 0) {
						alertMessage="";
					} else if (Cocos2dxActivity.curLocLang.compareToIgnoreCase("de") == 0) {
						alertMessage="";
					} else if (Cocos2dxActivity.curLocLang.compareToIgnoreCase("es") == 0) {
						alertMessage="";
					} else if (Cocos2dxActivity.curLocLang.compareToIgnoreCase("fr") == 0) {
						alertMessage="";
					} else if (Cocos2dxActivity.curLocLang.compareToIgnoreCase("pt") == 0) {
						alertMessage="";
					}
					complain(alertMessage);
					transactionDidFail();
				}
			});
		}

	}

	/**
	 * Queries the inventory on the UI thread for all 17 products and marks a restore as requested.
	 * The inventory listener then posts the owned ids. With no helper or no connection, the native
	 * side gets an empty restore list straight away.
	 */
	public void restorePurchases() {
		if (mHelper != null && Cocos2dxActivity.me.isOnline()) {
			allRestoreProductId = "";
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					List<String> productIds = new ArrayList<String>();
					productIds.add(SKU_PACK_COINS_RUNSANITY_1);
					productIds.add(SKU_PACK_COINS_RUNSANITY_2);
					productIds.add(SKU_PACK_COINS_RUNSANITY_3);
					productIds.add(SKU_PACK_COINS_RUNSANITY_4);
					productIds.add(SKU_PACK_COINS_RUNSANITY_5);
					productIds.add(SKU_PACK_MULTI_COINS);
					productIds.add(SKU_PACK_RUNSANITY_ALLCOSTUMS_UNLIMITED);
					productIds.add(SKU_PACK_RUNSANITY_ALLPOWERUPS_UNLIMITED);
					productIds.add(SKU_PACK_RUNSANITY_BEGINNER);
					productIds.add(SKU_PACK_RUNSANITY_ENERGYDRINK_UNLIMITED);
					productIds.add(SKU_PACK_RUNSANITY_ENERGYSHIELD_UNLIMITED);
					productIds.add(SKU_PACK_RUNSANITY_FASTRECOVERY_UNLIMITED);
					productIds.add(SKU_PACK_RUNSANITY_INTERMEDIATE);
					productIds.add(SKU_PACK_RUNSANITY_MAGNET_UNLIMITED);
					productIds.add(SKU_PACK_RUNSANITY_PGM);
					productIds.add(SKU_PACK_RUNSANITY_SHOES_UNLIMITED);
					productIds.add(SKU_PACK_RUNSANITY_SPEEDSTART_UNLIMITED);
					mHelper.queryInventoryAsync(true, productIds, mGotInventoryListener);
				}
			});
			restoreRequested = true;
		} else {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					restoredPurchases("");
				}
			});
		}
	}

	private AddActivity _AdManager;
	private  Chartboost cb;
	@Override
	public void onBackPressed() {
		// If an interstitial is on screen, close it.
		if (this.cb.onBackPressed())
			return;
		else
			super.onBackPressed();
	}

	/**
	 * Disposes of the billing helper and clears mHelper, so the listeners stop acting on callbacks
	 * that arrive later. Chartboost is also told of the destroy.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mHelper != null) {
			mHelper.dispose();
			mHelper = null;
		}
		this.cb.onDestroy(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		this.cb.onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		this.cb.onStop(this);
	}

	/**
	 * Stops Tapjoy display-ad refresh and reports the pause to Tapjoy and Umeng analytics.
	 * onResume reverses each of these steps.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		TapjoyConnect.getTapjoyConnectInstance().enableDisplayAdAutoRefresh(false);
		TapjoyConnect.getTapjoyConnectInstance().appPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		TapjoyConnect.getTapjoyConnectInstance().enableDisplayAdAutoRefresh(true);
		TapjoyConnect.getTapjoyConnectInstance().appResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Without a helper, results are dropped, including those meant for the superclass.
		if (mHelper == null)
			return;

		// Pass on the activity result to the helper for handling
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			
			// not handled by the billing helper, so pass it on
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Steps run in this order: banner() before super.onCreate, then billing setup started
	 * asynchronously, then rsInstance and the delegate set, then the ad and analytics sessions
	 * started, and mContext and mActivity assigned last. Static entry points that use mContext are
	 * not ready until this method ends.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		banner();
		super.onCreate(savedInstanceState);
		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
		mHelper = new IabHelper(this, base64EncodedPublicKey);
		mHelper.enableDebugLogging(true);
		// Product ids whose prices are published after a successful inventory query.
		productIdList.add(SKU_PACK_COINS_RUNSANITY_1);
        productIdList.add(SKU_PACK_COINS_RUNSANITY_2);
        productIdList.add(SKU_PACK_COINS_RUNSANITY_3);
        productIdList.add(SKU_PACK_COINS_RUNSANITY_4);
        productIdList.add(SKU_PACK_COINS_RUNSANITY_5);
        productIdList.add(SKU_PACK_MULTI_COINS);
        productIdList.add(SKU_PACK_RUNSANITY_ALLCOSTUMS_UNLIMITED);
        productIdList.add(SKU_PACK_RUNSANITY_ALLPOWERUPS_UNLIMITED);
        productIdList.add(SKU_PACK_RUNSANITY_BEGINNER);
        productIdList.add(SKU_PACK_RUNSANITY_ENERGYDRINK_UNLIMITED);
        productIdList.add(SKU_PACK_RUNSANITY_ENERGYSHIELD_UNLIMITED);
        productIdList.add(SKU_PACK_RUNSANITY_FASTRECOVERY_UNLIMITED);
        productIdList.add(SKU_PACK_RUNSANITY_INTERMEDIATE);
        productIdList.add(SKU_PACK_RUNSANITY_MAGNET_UNLIMITED);
        productIdList.add(SKU_PACK_RUNSANITY_PGM);
        productIdList.add(SKU_PACK_RUNSANITY_SHOES_UNLIMITED);
        productIdList.add(SKU_PACK_RUNSANITY_SPEEDSTART_UNLIMITED);
		
		// Setup reports back asynchronously. Only after it succeeds is iapsetupdone true, so
		// purchases can start.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				// On failure it tells the player, clears iapsetupdone and reports false to native
				// code. No inventory query follows, so no prices are sent.
				if (!result.isSuccess()) {
					// Oh noes, there was a problem.
					String alertMessage = "Please Login to PlayStore to buy Items in Shop";
					if (Cocos2dxActivity.curLocLang.compareToIgnoreCase("en") == 0) {
						alertMessage="Please Login to PlayStore to buy Items in Shop";
					}else if (Cocos2dxActivity.curLocLang.compareToIgnoreCase("it") == 0) {
						alertMessage="";
					} else if (Cocos2dxActivity.curLocLang.compareToIgnoreCase("de") == 0) {
						alertMessage="";
					} else if (Cocos2dxActivity.curLocLang.compareToIgnoreCase("es") == 0) {
						alertMessage="";
					} else if (Cocos2dxActivity.curLocLang.compareToIgnoreCase("fr") == 0) {
						alertMessage="";
					} else if (Cocos2dxActivity.curLocLang.compareToIgnoreCase("pt") == 0) {
						alertMessage="";
					}
					complain(alertMessage);
					iapsetupdone = false;
					currentStoreLoginStatus(false);
					return;
				} else{
					// The activity may have been destroyed while setup was running.
					if (mHelper == null)
						return;

					iapsetupdone = true;
					currentStoreLoginStatus(true);
					List<String> productIds = new ArrayList<String>();
			        productIds.add(SKU_PACK_COINS_RUNSANITY_1);
			        productIds.add(SKU_PACK_COINS_RUNSANITY_2);
			        productIds.add(SKU_PACK_COINS_RUNSANITY_3);
			        productIds.add(SKU_PACK_COINS_RUNSANITY_4);
			        productIds.add(SKU_PACK_COINS_RUNSANITY_5);
			        productIds.add(SKU_PACK_MULTI_COINS);
			        productIds.add(SKU_PACK_RUNSANITY_ALLCOSTUMS_UNLIMITED);
			        productIds.add(SKU_PACK_RUNSANITY_ALLPOWERUPS_UNLIMITED);
			        productIds.add(SKU_PACK_RUNSANITY_BEGINNER);
			        productIds.add(SKU_PACK_RUNSANITY_ENERGYDRINK_UNLIMITED);
			        productIds.add(SKU_PACK_RUNSANITY_ENERGYSHIELD_UNLIMITED);
			        productIds.add(SKU_PACK_RUNSANITY_FASTRECOVERY_UNLIMITED);
			        productIds.add(SKU_PACK_RUNSANITY_INTERMEDIATE);
			        productIds.add(SKU_PACK_RUNSANITY_MAGNET_UNLIMITED);
			        productIds.add(SKU_PACK_RUNSANITY_PGM);
			        productIds.add(SKU_PACK_RUNSANITY_SHOES_UNLIMITED);
			        productIds.add(SKU_PACK_RUNSANITY_SPEEDSTART_UNLIMITED);
					// Passing true asks for product details as well, so the listener can read the
					// prices.
					mHelper.queryInventoryAsync(true, productIds, mGotInventoryListener);
					return;
				}
			}
		});
		// Static entry points reach the games client through this instance.
		rsInstance = this;
		setDelegate(this);
		this.cb = Chartboost.sharedChartboost();
	    this.cb.onCreate(this, "YOUR_CHARTBOOST_APP_ID", "YOUR_CHARTBOOST_APP_SIGNATURE", null);
	    this.cb.startSession();
		Hashtable<String, String> connectFlags = new Hashtable<String, String>();
		// Tapjoy connects with logging turned on.
		connectFlags.put("enable_logging", "true");
		TapjoyConnect.requestTapjoyConnect(getApplicationContext(),
				"YOUR_TAPJOY_APP_ID",
				"YOUR_TAPJOY_SECRET_KEY",
				connectFlags);
		TapjoyConnect.getTapjoyConnectInstance().setVideoNotifier(this);	
		// Stores the earned points for the game and forwards them to native code on the UI thread,
		// but only when me is non-null.
		TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(new TapjoyEarnedPointsNotifier() {
		public void earnedTapPoints(int points) {
		if(me != null){
			Cocos2dxActivity.tapjoyEarnedPoints = points;
			Cocos2dxActivity.me.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			// here update the tapjoy points to game.
				tapjoyRewardsCallback(Cocos2dxActivity.tapjoyEarnedPoints);
				}
			});
			}
		}
		});
		// Logs each Tapjoy view change, using the name from getViewName.
		TapjoyConnect.getTapjoyConnectInstance().setTapjoyViewNotifier(new TapjoyViewNotifier() {
		@Override
		public void viewWillOpen(int viewType) {
			TapjoyLog.i("TapJoy", "viewWillOpen: " + getViewName(viewType));
		}
		@Override
		public void viewDidOpen(int viewType) {
			TapjoyLog.i("TapJoy", "viewDidOpen: " + getViewName(viewType));
		}
		@Override
		public void viewWillClose(int viewType) {
			TapjoyLog.i("TapJoy", "viewWillClose: " + getViewName(viewType));
		}
		@Override
		public void viewDidClose(int viewType) {
			TapjoyLog.i("TapJoy", "viewDidClose: " + getViewName(viewType));
		}
		});
		// The reply arrives in getFullScreenAdResponse, which lets showVideoAdd_TapJoy show the
		// ad.
		TapjoyConnect.getTapjoyConnectInstance().getFullScreenAd(this);
		
		PHConfig.token = "YOUR_PLAYHAVEN_TOKEN";
		PHConfig.secret = "YOUR_PLAYHAVEN_SECRET";
		// Sends the PlayHaven open request with the token and secret set just above.
		new PHPublisherOpenRequest(getApplicationContext()).send();
	
		String appID = "YOUR_APSALAR_API_KEY";
		String apiSecret = "YOUR_APSALAR_SECRET";
		// Starts the Apsalar session and logs a launch event.
		Apsalar.startSession(this, appID, apiSecret);
		Apsalar.event("Game Launched");
		
		mContext = this;
		setActivity(this);
		// FacebookSocialManager is given this activity and the GL surface view.
		FacebookSocialManager.init(this, mGLSurfaceView);
		
		
	}
	public static native String pricesWithProductIds();
	String pricesList = "";
	/**
	 * Handles every inventory query: the one after setup and each one started by restorePurchases.
	 */
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {
			if (mHelper == null)
				return;
			// A failed query returns here. No prices are sent, nothing is consumed, and
			// restoreRequested stays set until a later query succeeds.
			if (result.isFailure()) {
				String alertMessage="Failed to query inventory: " + result;
				if (Cocos2dxActivity.curLocLang.compareToIgnoreCase("en") == 0) {
					alertMessage="Failed to query inventory: " + result;
				}else if (Cocos2dxActivity.curLocLang.compareToIgnoreCase("it") == 0) {
					// The listed non-English languages show only the result text.
					alertMessage= ""+result;
				} else if (Cocos2dxActivity.curLocLang.compareToIgnoreCase("de") == 0) {
					alertMessage= ""+result;
				} else if (Cocos2dxActivity.curLocLang.compareToIgnoreCase("es") == 0) {
					alertMessage= ""+result;
				} else if (Cocos2dxActivity.curLocLang.compareToIgnoreCase("fr") == 0) {
					alertMessage= ""+result;
				} else if (Cocos2dxActivity.curLocLang.compareToIgnoreCase("pt") == 0) {
					alertMessage= ""+result;
				}
				complain(alertMessage);
				return;
			}
			else{
				pricesList = "";
				// Builds one "id:price;" entry for each id and sends the whole string to
				// productIdWithPrices. For example, two packs priced $0.99 and $1.99 give
				// "rs_pack_coins_runsanity_1:$0.99;rs_pack_coins_runsanity_2:$1.99;".
				for(String productId:productIdList){
					String priceInfo = inventory.getSkuDetails(productId).getPrice();
					priceInfo = productId + ":" + priceInfo + ";";
					pricesList = pricesList + priceInfo;
				}
				productIdWithPrices(pricesList);
			}

			// Consumable coin packs still owned are consumed right away
			Purchase COINS_RUNSANITY_1 = inventory.getPurchase(SKU_PACK_COINS_RUNSANITY_1);
			// Each consumption ends in mConsumeFinishedListener, which shows the success dialog
			// and reports the pack to native code. So a pack left unconsumed earlier is credited
			// during this query.
			if (COINS_RUNSANITY_1 != null && verifyDeveloperPayload(COINS_RUNSANITY_1)) {
				mHelper.consumeAsync(inventory.getPurchase(SKU_PACK_COINS_RUNSANITY_1), mConsumeFinishedListener);
            }
			Purchase COINS_RUNSANITY_2 = inventory.getPurchase(SKU_PACK_COINS_RUNSANITY_2);
			if (COINS_RUNSANITY_2 != null && verifyDeveloperPayload(COINS_RUNSANITY_2)) {
				mHelper.consumeAsync(inventory.getPurchase(SKU_PACK_COINS_RUNSANITY_2), mConsumeFinishedListener);
            }
			Purchase COINS_RUNSANITY_3 = inventory.getPurchase(SKU_PACK_COINS_RUNSANITY_3);
			if (COINS_RUNSANITY_3 != null && verifyDeveloperPayload(COINS_RUNSANITY_3)) {
				mHelper.consumeAsync(inventory.getPurchase(SKU_PACK_COINS_RUNSANITY_3), mConsumeFinishedListener);
            }
			Purchase COINS_RUNSANITY_4 = inventory.getPurchase(SKU_PACK_COINS_RUNSANITY_4);
			if (COINS_RUNSANITY_4 != null && verifyDeveloperPayload(COINS_RUNSANITY_4)) {
				mHelper.consumeAsync(inventory.getPurchase(SKU_PACK_COINS_RUNSANITY_4), mConsumeFinishedListener);
            }
			Purchase COINS_RUNSANITY_5 = inventory.getPurchase(SKU_PACK_COINS_RUNSANITY_5);
			if (COINS_RUNSANITY_5 != null && verifyDeveloperPayload(COINS_RUNSANITY_5)) {
				mHelper.consumeAsync(inventory.getPurchase(SKU_PACK_COINS_RUNSANITY_5), mConsumeFinishedListener);
            }
			Log.d(TAG, "Initial inventory query finished; enabling main UI.");
			// Runs only when restorePurchases asked for it. Clearing the flag keeps later queries
			// from sending a restore list.
			if(restoreRequested){
				allRestoreProductId = "";
				restoreRequested = false;
				// Each of the 12 owned non-consumable products adds "id;". Owning the multi-coin
				// pack and the PGM pack gives "rs_pack_multi_coins;rs_pack_runsanity_pgm;". Coin
				// packs are not listed.
				Purchase SKU_MULTI_COINS = inventory.getPurchase(SKU_PACK_MULTI_COINS);
				if (SKU_MULTI_COINS != null && verifyDeveloperPayload(SKU_MULTI_COINS)) {
					allRestoreProductId = allRestoreProductId + SKU_PACK_MULTI_COINS + ";";
				}
				Purchase SKU_ALLCOSTUMS_UNLIMITED = inventory.getPurchase(SKU_PACK_RUNSANITY_ALLCOSTUMS_UNLIMITED);
				if (SKU_ALLCOSTUMS_UNLIMITED != null && verifyDeveloperPayload(SKU_ALLCOSTUMS_UNLIMITED)) {
					allRestoreProductId = allRestoreProductId + SKU_PACK_RUNSANITY_ALLCOSTUMS_UNLIMITED + ";";
				}
				Purchase SKU_ALLPOWERUPS_UNLIMITED = inventory.getPurchase(SKU_PACK_RUNSANITY_ALLPOWERUPS_UNLIMITED);
				if (SKU_ALLPOWERUPS_UNLIMITED != null && verifyDeveloperPayload(SKU_ALLPOWERUPS_UNLIMITED)) {
					allRestoreProductId = allRestoreProductId + SKU_PACK_RUNSANITY_ALLPOWERUPS_UNLIMITED + ";";
				}
				Purchase SKU_BEGINNER = inventory.getPurchase(SKU_PACK_RUNSANITY_BEGINNER);
				if (SKU_BEGINNER != null && verifyDeveloperPayload(SKU_BEGINNER)) {
					allRestoreProductId = allRestoreProductId + SKU_PACK_RUNSANITY_BEGINNER + ";";
				}
				Purchase SKU_ENERGYDRINK_UNLIMITED = inventory.getPurchase(SKU_PACK_RUNSANITY_ENERGYDRINK_UNLIMITED);
				if (SKU_ENERGYDRINK_UNLIMITED != null && verifyDeveloperPayload(SKU_ENERGYDRINK_UNLIMITED)) {
					allRestoreProductId = allRestoreProductId + SKU_PACK_RUNSANITY_ENERGYDRINK_UNLIMITED + ";";
				}
				Purchase SKU_ENERGYSHIELD_UNLIMITED = inventory.getPurchase(SKU_PACK_RUNSANITY_ENERGYSHIELD_UNLIMITED);
				if (SKU_ENERGYSHIELD_UNLIMITED != null && verifyDeveloperPayload(SKU_ENERGYSHIELD_UNLIMITED)) {
					allRestoreProductId = allRestoreProductId + SKU_PACK_RUNSANITY_ENERGYSHIELD_UNLIMITED + ";";
				}
				Purchase SKU_FASTRECOVERY_UNLIMITED = inventory.getPurchase(SKU_PACK_RUNSANITY_FASTRECOVERY_UNLIMITED);
				if (SKU_FASTRECOVERY_UNLIMITED != null && verifyDeveloperPayload(SKU_FASTRECOVERY_UNLIMITED)) {
					allRestoreProductId = allRestoreProductId + SKU_PACK_RUNSANITY_FASTRECOVERY_UNLIMITED + ";";
				}
				Purchase SKU_INTERMEDIATE = inventory.getPurchase(SKU_PACK_RUNSANITY_INTERMEDIATE);
				if (SKU_INTERMEDIATE != null && verifyDeveloperPayload(SKU_INTERMEDIATE)) {
					allRestoreProductId = allRestoreProductId + SKU_PACK_RUNSANITY_INTERMEDIATE + ";";
				}
				Purchase SKU_MAGNET_UNLIMITED = inventory.getPurchase(SKU_PACK_RUNSANITY_MAGNET_UNLIMITED);
				if (SKU_MAGNET_UNLIMITED != null && verifyDeveloperPayload(SKU_MAGNET_UNLIMITED)) {
					allRestoreProductId = allRestoreProductId + SKU_PACK_RUNSANITY_MAGNET_UNLIMITED + ";";
				}
				Purchase SKU_PGM = inventory.getPurchase(SKU_PACK_RUNSANITY_PGM);
				if (SKU_PGM != null && verifyDeveloperPayload(SKU_PGM)) {
					allRestoreProductId = allRestoreProductId + SKU_PACK_RUNSANITY_PGM + ";";
				}
				Purchase SKU_SHOES_UNLIMITED = inventory.getPurchase(SKU_PACK_RUNSANITY_SHOES_UNLIMITED);
				if (SKU_SHOES_UNLIMITED != null && verifyDeveloperPayload(SKU_SHOES_UNLIMITED)) {
					allRestoreProductId = allRestoreProductId + SKU_PACK_RUNSANITY_SHOES_UNLIMITED + ";";
				}
				Purchase SKU_SPEEDSTART_UNLIMITED = inventory.getPurchase(SKU_PACK_RUNSANITY_SPEEDSTART_UNLIMITED);
				if (SKU_SPEEDSTART_UNLIMITED != null && verifyDeveloperPayload(SKU_SPEEDSTART_UNLIMITED)) {
					allRestoreProductId = allRestoreProductId + SKU_PACK_RUNSANITY_SPEEDSTART_UNLIMITED + ";";
				}
				// An empty string tells native code that nothing is owned.
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						restoredPurchases(allRestoreProductId);
					}
				});
			}

		}
	};
	static final String TAG = "RunSanity";
	// Called when consumption is complete
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		// Finishes both new coin-pack purchases and the consumptions started by the inventory
		// listener.
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			if (mHelper == null)
				return;
			if (result.isSuccess()) {
				// On success it saves mTank, shows a localized success dialog and reports the
				// product id to native code.
				saveData();
				String alertMessage="Successful Transaction";
				if (Cocos2dxActivity.curLocLang.compareToIgnoreCase("en") == 0) {
					alertMessage="Successful Transaction";
				}else if (Cocos2dxActivity.curLocLang.compareToIgnoreCase("it") == 0) {
					alertMessage= "";
				} else if (Cocos2dxActivity.curLocLang.compareToIgnoreCase("de") == 0) {
					alertMessage= "";
				} else if (Cocos2dxActivity.curLocLang.compareToIgnoreCase("es") == 0) {
					alertMessage= "";
				} else if (Cocos2dxActivity.curLocLang.compareToIgnoreCase("fr") == 0) {
					alertMessage= "";
				} else if (Cocos2dxActivity.curLocLang.compareToIgnoreCase("pt") == 0) {
					alertMessage= "";
				}
				alert(alertMessage);
				transactionDidSucceed(purchase.getSku());
			} else {
				// On failure it shows the result and reports a failed transaction.
				String alertMessage="Error while consuming: " + result;
				if (Cocos2dxActivity.curLocLang.compareToIgnoreCase("en") == 0) {
					alertMessage="Error while consuming: " + result;
				}else if (Cocos2dxActivity.curLocLang.compareToIgnoreCase("it") == 0) {
					alertMessage= "" + result;
				} else if (Cocos2dxActivity.curLocLang.compareToIgnoreCase("de") == 0) {
					alertMessage= "" +result;
				} else if (Cocos2dxActivity.curLocLang.compareToIgnoreCase("es") == 0) {
					alertMessage= "" +result;
				} else if (Cocos2dxActivity.curLocLang.compareToIgnoreCase("fr") == 0) {
					alertMessage= "" +result;
				} else if (Cocos2dxActivity.curLocLang.compareToIgnoreCase("pt") == 0) {
					alertMessage= "" +result;
				}
				complain(alertMessage);
				transactionDidFail();
			}
			// Both calls are empty in this class.
			updateUi();
			setWaitScreen(false);
		}
	};

	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

			if (mHelper == null)
				return;
			// A failure with response code 7 calls RestoreRequired instead of transactionDidFail.
			// Any other failure is reported as a failed transaction.
			if (result.isFailure()) {
				setWaitScreen(false);
				if(result.getResponse() == 7){
					RestoreRequired();	
				}else{
				    transactionDidFail();
				}
				return;
			} else {
				if (!verifyDeveloperPayload(purchase)) {
					transactionDidFail();
					setWaitScreen(false);
					return;
				}
			}
			// Coin packs 1 to 5 are consumed first and reported only after consumption succeeds.
			// The other 12 products are reported at once. An id outside these lists gets no
			// report.
			if (purchase.getSku().equals(SKU_PACK_COINS_RUNSANITY_1)) {
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
			} else if (purchase.getSku().equals(SKU_PACK_COINS_RUNSANITY_2)) {
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
			} else if (purchase.getSku().equals(SKU_PACK_COINS_RUNSANITY_3)) {
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
			} else if (purchase.getSku().equals(SKU_PACK_COINS_RUNSANITY_4)) {
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
			} else if (purchase.getSku().equals(SKU_PACK_COINS_RUNSANITY_5)) {
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
			} else if (purchase.getSku().equals(SKU_PACK_MULTI_COINS)) {
				transactionDidSucceed(purchase.getSku());
			} else if (purchase.getSku().equals(SKU_PACK_RUNSANITY_ALLCOSTUMS_UNLIMITED)) {
				transactionDidSucceed(purchase.getSku());
			} else if (purchase.getSku().equals(SKU_PACK_RUNSANITY_ALLPOWERUPS_UNLIMITED)) {
				transactionDidSucceed(purchase.getSku());
			} else if (purchase.getSku().equals(SKU_PACK_RUNSANITY_BEGINNER)) {
				transactionDidSucceed(purchase.getSku());
			} else if (purchase.getSku().equals(SKU_PACK_RUNSANITY_ENERGYDRINK_UNLIMITED)) {
				transactionDidSucceed(purchase.getSku());
			} else if (purchase.getSku().equals(SKU_PACK_RUNSANITY_ENERGYSHIELD_UNLIMITED)) {
				transactionDidSucceed(purchase.getSku());
			} else if (purchase.getSku().equals(SKU_PACK_RUNSANITY_FASTRECOVERY_UNLIMITED)) {
				transactionDidSucceed(purchase.getSku());
			} else if (purchase.getSku().equals(SKU_PACK_RUNSANITY_INTERMEDIATE)) {
				transactionDidSucceed(purchase.getSku());
			} else if (purchase.getSku().equals(SKU_PACK_RUNSANITY_MAGNET_UNLIMITED)) {
				transactionDidSucceed(purchase.getSku());
			} else if (purchase.getSku().equals(SKU_PACK_RUNSANITY_PGM)) {
				transactionDidSucceed(purchase.getSku());
			} else if (purchase.getSku().equals(SKU_PACK_RUNSANITY_SHOES_UNLIMITED)) {
				transactionDidSucceed(purchase.getSku());
			} else if (purchase.getSku().equals(SKU_PACK_RUNSANITY_SPEEDSTART_UNLIMITED)) {
				transactionDidSucceed(purchase.getSku());
			} 
		}
	};

	// Product ids of the in-app items
	final String SKU_PACK_COINS_RUNSANITY_1 = "rs_pack_coins_runsanity_1";
	final String SKU_PACK_COINS_RUNSANITY_2 = "rs_pack_coins_runsanity_2";
	final String SKU_PACK_COINS_RUNSANITY_3 = "rs_pack_coins_runsanity_3";
	final String SKU_PACK_COINS_RUNSANITY_4 = "rs_pack_coins_runsanity_4";
	final String SKU_PACK_COINS_RUNSANITY_5 = "rs_pack_coins_runsanity_5";
	final String SKU_PACK_MULTI_COINS = "rs_pack_multi_coins";
	final String SKU_PACK_RUNSANITY_ALLCOSTUMS_UNLIMITED = "rs_pack_runsanity_allcostums_unlimited";
	final String SKU_PACK_RUNSANITY_ALLPOWERUPS_UNLIMITED = "rs_pack_runsanity_allpowerups_unlimited";
	final String SKU_PACK_RUNSANITY_BEGINNER = "rs_pack_runsanity_beginner";
	final String SKU_PACK_RUNSANITY_ENERGYDRINK_UNLIMITED = "rs_pack_runsanity_energydrink_unlimited";
	final String SKU_PACK_RUNSANITY_ENERGYSHIELD_UNLIMITED = "rs_pack_runsanity_energyshield_unlimited";
	final String SKU_PACK_RUNSANITY_FASTRECOVERY_UNLIMITED = "rs_pack_runsanity_fastrecovery_unlimited";
	final String SKU_PACK_RUNSANITY_INTERMEDIATE = "rs_pack_runsanity_intermediate";
	final String SKU_PACK_RUNSANITY_MAGNET_UNLIMITED = "rs_pack_runsanity_magnet_unlimited";
	final String SKU_PACK_RUNSANITY_PGM = "rs_pack_runsanity_pgm";
	final String SKU_PACK_RUNSANITY_SHOES_UNLIMITED = "rs_pack_runsanity_shoes_unlimited";
	final String SKU_PACK_RUNSANITY_SPEEDSTART_UNLIMITED = "rs_pack_runsanity_speedstart_unlimited";
	static final String SKU_INFINITE_GAS = "infinite_gas";

	static final String SKU_PREMIUM = "premium";
	static final String SKU_GAS = "android.test.purchased";

	// request code for the purchase flow
	static final int RC_REQUEST = 10001;

	static final int TANK_MAX = 4;

	// Current amount of gas in tank
	int mTank;

	@Override
	public void onClick(View view) {
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Returns false, so touch events are not consumed here.
		return false;
	}
	
	public void updateUi() {
	}
	public void showChartboostAd(){
	    // Shows a Chartboost interstitial through the instance created in onCreate.
	    cb.showInterstitial();
	}
	// Tapjoy full screen video ad

	@Override
	public void videoComplete() {
		// After a video finishes, logs an analytics event, triggers the "video_seen" placement and
		// asks Tapjoy for the point total.
		apsalarTrackEvent("Tapjoy Video watched.", "", "");
		playhavenAddPlacement("video_seen");
		TapjoyConnect.getTapjoyConnectInstance().getTapPoints(this);
	}
	public void showVideoAdd_TapJoy(){
		// Stays false until Tapjoy has answered the full-screen ad request made in onCreate.
		if(mShowLanvadexVideoButton){
			TapjoyConnect.getTapjoyConnectInstance().showFullScreenAd();
		}
	}
	
	@Override
	public void videoError(int statusCode) {
	}
	
	public void apsalarTrackEvent(String eventName, String attribute, String value){
		// An empty attribute logs the event name alone. For example, ("Level", "", "") uses the
		// one-argument form and ("Level", "id", "3") the three-argument form.
		if ("".equals(attribute))
			Apsalar.event(eventName);
		else
			Apsalar.event(eventName, attribute, value);
			
	}
	@Override
	public void videoStart() {
	}
	@Override
	public void onCompletion(MediaPlayer mp) {
	}

	@Override
	public void earnedTapPoints(int points) {
		// Stores the points for the game without forwarding them to native code.
		if (me != null) {
			Cocos2dxActivity.tapjoyEarnedPoints = points;
		}
	}

	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
	}

	@Override
	public void getUpdatePointsFailed(String error) {
	}

	// Tapjoy full screen ad
	public static boolean mShowLanvadexVideoButton = false;
	@Override
	public void getFullScreenAdResponse() {
		// Lets showVideoAdd_TapJoy show the full-screen ad.
		mShowLanvadexVideoButton = true;
	}

	@Override
	public void getFullScreenAdResponseFailed(int error) {
	}
	/**
	 * Maps Tapjoy view types 0 to 3 to readable names for the log. For example, 2 gives "daily
	 * reward ad" and 7 gives "undefined type: 7".
	 */
	public String getViewName(int viewType) {
		String viewName = "undefined type: " + viewType;
		switch (viewType) {
		case 0:
			viewName = "offer wall ad";
			break;
		case 1:
			viewName = "fullscreen ad";
			break;
		case 2:
			viewName = "daily reward ad";
			break;
		case 3:
			viewName = "video ad";
			break;
		}
		return viewName;
	}
	public String getPrices(){
		return "";
	}
 	/**
 	 * Sends a PlayHaven content request for the placement, using this activity as the context.
 	 */
 	public void playhavenAddPlacement(String placementId){
 		new PHPublisherContentRequest(this, placementId).send();
	}
}

/*
 * Drives the game activity's static Play Games calls under Robolectric against the activity's
 * games client, where each test picks the account that signs in. It then checks the strings
 * recorded as calls to the game's native side, along with the client's unlocked achievements and
 * step counts.
 */
package com.lanvadex.RunSanity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;

import java.util.Arrays;
import java.util.Collections;

import org.cocos2dx.lib.NativeCalls;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {
	private RunSanity game;

	@Before
	public void start() {
		game = Robolectric.buildActivity(RunSanity.class).setup().get();
		// isLoggedIn and NativeCalls are static, so without resetting them one test's sign-in or
		// recorded calls would carry into the next test.
		RunSanity.isLoggedIn = false;
		NativeCalls.clear();
	}

	/**
	 * Each round switches the client's account, opens the leaderboards and submits the score under
	 * that account; the first test relies on these steps leaving isLoggedIn set, with the last
	 * chosen account active.
	 */
	private void play(String id, String name, int score) {
		game.getGamesClient().chooseAccount(id, name);
		RunSanity.showLeaderboards();
		RunSanity.updateTopScoreLeaderboard(score, "YOUR_LEADERBOARD_ID");
	}

	// signed in, scores come back ranked (top scores, then the player's page); achievements unlock and advance
	@Test
	public void signedInRanksScoresAndKeepsAchievements() {
		play("p1", "Ann", 200);
		play("p2", "Bob", 300);
		play("p3", "Cy", 100);
		assertTrue(RunSanity.isLoggedIn);
		RunSanity.getLeaderboardInfo();
		RunSanity.getPlayerCenteredLeaderboardInfo();
		// The rows are ranked by score, not by play order: Bob's 300 is 1, Ann's 200 is 2 and Cy's
		// 100 is 3. The two loads reach the native side as one call, the top scores followed by
		// the player's page, and with only three players both pages hold the same three rows.
		String board = "1:p2:Bob:300;2:p1:Ann:200;3:p3:Cy:100;";
		assertEquals(Arrays.asList("leaderboardPlayerCenteredInfo(" + board + board + ")"), NativeCalls.all());
		RunSanity.unlockAchievementImmediate("a1", 100);
		RunSanity.updateAchievement("a2", 2);
		RunSanity.updateAchievement("a2", 3);
		// Cy was chosen last, so both achievement updates are keyed by p3, and the two increments
		// of a2 add up: 2 + 3 = 5.
		assertTrue(game.getGamesClient().unlocked.contains("p3:a1"));
		assertEquals(5, (int) game.getGamesClient().steps.get("p3:a2"));
	}

	// an achievements load lists what it holds: fewer than all of them, or none when it failed
	@Test
	public void achievementListOfAShortOrFailedLoad() {
		final Achievement one = new Achievement() {
			public String getAchievementId() {
				return "a1";
			}

			public String getFormattedCurrentSteps() {
				return "3";
			}
		};
		AchievementBuffer buffer = new AchievementBuffer() {
			public int getCount() {
				return 1;
			}

			public Achievement get(int i) {
				return Arrays.asList(one).get(i);
			}
		};
		// Status 0 with a one-item buffer lists that item as id,steps; status 2 with no buffer
		// lists nothing instead of failing on the null.
		RunSanity.getAchievmentListWithPrg.onAchievementsLoaded(0, buffer);
		RunSanity.getAchievmentListWithPrg.onAchievementsLoaded(2, null);
		assertEquals(Arrays.asList("achievementListWithCurProgress(a1,3;)", "achievementListWithCurProgress()"), NativeCalls.all());
	}

	// no account chosen: sign-in fails, the loads answer an empty list
	@Test
	public void refusedSignIn() {
		// Set to true first, so the false below shows that the refused sign-in clears it.
		RunSanity.isLoggedIn = true;
		RunSanity.gameServicesSignIn();
		assertFalse(RunSanity.isLoggedIn);
		RunSanity.getLeaderboardInfo();
		RunSanity.getPlayerCenteredLeaderboardInfo();
		// Without an account the two loads still answer, as one native call carrying an empty
		// list.
		assertEquals(Arrays.asList("leaderboardPlayerCenteredInfo()"), NativeCalls.all());
	}

	@Test
	public void offlineNeitherSignsInNorLoads() {
		game.getGamesClient().chooseAccount("p1", "Ann");
		// A null active network makes the device look offline, and an account was already chosen,
		// so only connectivity keeps sign-in and the loads from running.
		shadowOf(game.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		RunSanity.showAchievements();
		RunSanity.getPlayerCenteredLeaderboardInfo();
		assertFalse(RunSanity.isLoggedIn);
		assertEquals(Collections.emptyList(), NativeCalls.all());
	}
}

/*
 * Stand-in for Google Play Games' GamesClient (the Play Games sign-in service is not part of this
 * project), with only the calls the project makes. connect() signs in the account the user chose
 * (chooseAccount: a test's own call stands for the user's choice) and fails while none is chosen.
 * It keeps each leaderboard's best score a player submitted and ranks them (top scores, or the page
 * around the player), and keeps the achievements unlocked and the steps achieved, per player, in
 * unlocked and steps ("playerId:achievementId"), where a run or a test reads them. Calls made while
 * signed out change nothing; their listeners hear STATUS_CLIENT_RECONNECT_REQUIRED.
 */
package com.google.android.gms.games;

import com.google.android.gms.games.achievement.OnAchievementUpdatedListener;
import com.google.android.gms.games.leaderboard.Leaderboard;
import com.google.android.gms.games.leaderboard.LeaderboardBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.OnLeaderboardScoresLoadedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GamesClient {

	public static final int STATUS_OK = 0;
	private static final int STATUS_CLIENT_RECONNECT_REQUIRED = 2;

	/** Hears how a connect() ended. */
	public interface ConnectionCallbacks {
		void onConnected();

		void onConnectionFailed();
	}

	public final Set<String> unlocked = new HashSet<String>();
	public final Map<String, Integer> steps = new HashMap<String, Integer>();
	private final ConnectionCallbacks callbacks;
	private final Map<String, Map<String, Long>> best = new HashMap<String, Map<String, Long>>();
	private final Map<String, Player> players = new HashMap<String, Player>();
	private Player account;
	private Player player;

	public GamesClient(ConnectionCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	/** The user picks the account to sign in with (a test's own call). */
	public void chooseAccount(String playerId, String displayName) {
		account = new Player(playerId, displayName);
	}

	public void connect() {
		player = account;
		if (player != null) {
			players.put(player.getPlayerId(), player);
			callbacks.onConnected();
		} else {
			callbacks.onConnectionFailed();
		}
	}

	/** Keeps the player's best score on the leaderboard. */
	public void submitScore(String leaderboardId, long score) {
		if (player == null) {
			return;
		}
		if (!best.containsKey(leaderboardId)) {
			best.put(leaderboardId, new HashMap<String, Long>());
		}
		Long old = best.get(leaderboardId).get(player.getPlayerId());
		if (old == null || score > old) {
			best.get(leaderboardId).put(player.getPlayerId(), score);
		}
	}

	public void loadTopScores(OnLeaderboardScoresLoadedListener listener, String leaderboardId, int maxResults) {
		load(listener, leaderboardId, maxResults, false);
	}

	/** The page of scores around the player's; the top page while the player has none. */
	public void loadPlayerCenteredScores(OnLeaderboardScoresLoadedListener listener, String leaderboardId, int maxResults) {
		load(listener, leaderboardId, maxResults, true);
	}

	private void load(OnLeaderboardScoresLoadedListener listener, String leaderboardId, int maxResults, boolean centered) {
		List<LeaderboardScore> page = new ArrayList<LeaderboardScore>();
		if (player == null) {
			listener.onLeaderboardScoresLoaded(STATUS_CLIENT_RECONNECT_REQUIRED,
					new LeaderboardBuffer(new ArrayList<Leaderboard>()), new LeaderboardScoreBuffer(page));
			return;
		}
		final Map<String, Long> scores = best.containsKey(leaderboardId) ? best.get(leaderboardId) : new HashMap<String, Long>();
		List<String> ranked = new ArrayList<String>(scores.keySet());
		Collections.sort(ranked, (a, b) -> Long.compare(scores.get(b), scores.get(a)));
		int from = centered ? Math.max(0, Math.min(ranked.indexOf(player.getPlayerId()) - maxResults / 2, ranked.size() - maxResults)) : 0;
		for (int i = from; i < Math.min(ranked.size(), from + maxResults); i++) {
			long score = scores.get(ranked.get(i));
			long rank = 1;
			for (long other : scores.values()) {
				rank += other > score ? 1 : 0;
			}
			page.add(new LeaderboardScore(rank, players.get(ranked.get(i)), score));
		}
		listener.onLeaderboardScoresLoaded(STATUS_OK,
				new LeaderboardBuffer(Collections.singletonList(new Leaderboard())), new LeaderboardScoreBuffer(page));
	}

	public void unlockAchievementImmediate(OnAchievementUpdatedListener listener, String achievementId) {
		if (player != null) {
			unlocked.add(player.getPlayerId() + ":" + achievementId);
		}
		listener.onAchievementUpdated(player != null ? STATUS_OK : STATUS_CLIENT_RECONNECT_REQUIRED, achievementId);
	}

	/** Adds numSteps to the steps the player achieved. */
	public void incrementAchievement(String achievementId, int numSteps) {
		if (player != null) {
			String key = player.getPlayerId() + ":" + achievementId;
			steps.put(key, (steps.containsKey(key) ? steps.get(key) : 0) + numSteps);
		}
	}
}

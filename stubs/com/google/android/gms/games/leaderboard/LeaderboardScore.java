/*
 * Stand-in for Google Play Games' LeaderboardScore (the Play Games service is not part of this
 * project): a score's rank, its holder and its text.
 */
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.games.Player;

public class LeaderboardScore {

	private final long rank;
	private final Player scoreHolder;
	private final long rawScore;

	public LeaderboardScore(long rank, Player scoreHolder, long rawScore) {
		this.rank = rank;
		this.scoreHolder = scoreHolder;
		this.rawScore = rawScore;
	}

	public long getRank() {
		return rank;
	}

	public Player getScoreHolder() {
		return scoreHolder;
	}

	public String getDisplayScore() {
		return String.valueOf(rawScore);
	}
}

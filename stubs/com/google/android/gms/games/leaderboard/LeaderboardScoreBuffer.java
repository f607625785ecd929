/*
 * Stand-in for Google Play Games' LeaderboardScoreBuffer (the Play Games service is not part of this
 * project): the ranked scores a load answered.
 */
package com.google.android.gms.games.leaderboard;

import java.util.List;

public class LeaderboardScoreBuffer {

	private final List<LeaderboardScore> scores;

	public LeaderboardScoreBuffer(List<LeaderboardScore> scores) {
		this.scores = scores;
	}

	public int getCount() {
		return scores.size();
	}

	public LeaderboardScore get(int i) {
		return scores.get(i);
	}
}

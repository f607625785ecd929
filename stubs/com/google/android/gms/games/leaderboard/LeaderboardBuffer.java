/*
 * Stand-in for Google Play Games' LeaderboardBuffer (the Play Games service is not part of this
 * project): the leaderboards a load answered.
 */
package com.google.android.gms.games.leaderboard;

import java.util.List;

public class LeaderboardBuffer {

	private final List<Leaderboard> leaderboards;

	public LeaderboardBuffer(List<Leaderboard> leaderboards) {
		this.leaderboards = leaderboards;
	}

	public int getCount() {
		return leaderboards.size();
	}

	public Leaderboard get(int i) {
		return leaderboards.get(i);
	}
}

/*
 * Stand-in for Google Play Games' Leaderboard (the Play Games service is not part of this project):
 * a leaderboard, known by its id.
 */
package com.google.android.gms.games.leaderboard;

public class Leaderboard {

	final String leaderboardId;

	public Leaderboard(String leaderboardId) {
		this.leaderboardId = leaderboardId;
	}
}

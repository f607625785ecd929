/*
 * Stand-in for Google Play Games' OnLeaderboardScoresLoadedListener (the Play Games service is not
 * part of this project): hears a scores load's status, leaderboards and scores.
 */
package com.google.android.gms.games.leaderboard;

public interface OnLeaderboardScoresLoadedListener {
	void onLeaderboardScoresLoaded(int statusCode, LeaderboardBuffer leaderboards, LeaderboardScoreBuffer scores);
}

/*
 * Stand-in for Google Play Games' OnAchievementsLoadedListener (the Play Games service is not part of
 * this project): hears an achievements load's status and achievements.
 */
package com.google.android.gms.games.achievement;

public interface OnAchievementsLoadedListener {
	void onAchievementsLoaded(int statusCode, AchievementBuffer achievements);
}

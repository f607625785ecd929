/*
 * Stand-in for Google Play Games' OnAchievementUpdatedListener (the Play Games service is not part of
 * this project): hears an achievement update's status.
 */
package com.google.android.gms.games.achievement;

public interface OnAchievementUpdatedListener {
	void onAchievementUpdated(int statusCode, String achievementId);
}

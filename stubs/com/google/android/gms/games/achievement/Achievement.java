/*
 * Stand-in for Google Play Games' Achievement (the Play Games service is not part of this project):
 * an achievement's id and the steps achieved, as text.
 */
package com.google.android.gms.games.achievement;

public interface Achievement {
	String getAchievementId();

	String getFormattedCurrentSteps();
}

/*
 * Stand-in for Google Play Games' AchievementBuffer (the Play Games service is not part of this
 * project): the achievements a load answered.
 */
package com.google.android.gms.games.achievement;

public interface AchievementBuffer {
	int getCount();

	Achievement get(int i);
}

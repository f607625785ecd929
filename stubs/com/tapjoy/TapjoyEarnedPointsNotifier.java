/*
 * Stand-in for the Tapjoy SDK's TapjoyEarnedPointsNotifier (the Tapjoy ad service is not part of this
 * project): hears the points the user earned since the last points query.
 */
package com.tapjoy;

public interface TapjoyEarnedPointsNotifier {
	void earnedTapPoints(int amount);
}

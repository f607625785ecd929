/*
 * Stand-in for the Tapjoy SDK's TapjoyVideoNotifier (the Tapjoy ad service is not part of this
 * project): hears a video ad start, complete or fail.
 */
package com.tapjoy;

public interface TapjoyVideoNotifier {
	void videoStart();

	void videoComplete();

	void videoError(int statusCode);
}

/*
 * Stand-in for the Tapjoy SDK's TapjoyFullScreenAdNotifier (the Tapjoy ad service is not part of this
 * project): hears whether a full-screen ad request was answered.
 */
package com.tapjoy;

public interface TapjoyFullScreenAdNotifier {
	void getFullScreenAdResponse();

	void getFullScreenAdResponseFailed(int error);
}

/*
 * Stand-in for the Tapjoy SDK's TapjoyNotifier (the Tapjoy ad service is not part of this project):
 * hears the answer to a points query.
 */
package com.tapjoy;

public interface TapjoyNotifier {
	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}

/*
 * Stand-in for the Tapjoy SDK's TapjoyViewNotifier (the Tapjoy ad service is not part of this
 * project): hears an ad's view open and close.
 */
package com.tapjoy;

public interface TapjoyViewNotifier {
	void viewWillOpen(int viewType);

	void viewDidOpen(int viewType);

	void viewWillClose(int viewType);

	void viewDidClose(int viewType);
}

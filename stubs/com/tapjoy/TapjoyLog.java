/*
 * Stand-in for the Tapjoy SDK's TapjoyLog (the Tapjoy ad service is not part of this project): keeps
 * each line logged, as "tag: message", in lines, where a run or a test reads it.
 */
package com.tapjoy;

import java.util.ArrayList;
import java.util.List;

public class TapjoyLog {

	public static final List<String> lines = new ArrayList<String>();

	public static void i(String tag, String message) {
		lines.add(tag + ": " + message);
	}
}

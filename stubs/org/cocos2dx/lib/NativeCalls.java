/*
 * Part of the stand-in for the game's native library (stubs/libgame.c): the native side records here
 * each call that reached it, as "name(arg,arg)", so that a run or a test can read what the game got.
 */
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public final class NativeCalls {

	private static final List<String> calls = new ArrayList<String>();

	private NativeCalls() {}

	static synchronized void record(String name, String[] args) {
		calls.add(name + "(" + String.join(",", args) + ")");
	}

	/** Every call recorded so far, oldest first. */
	public static synchronized List<String> all() {
		return new ArrayList<String>(calls);
	}

	public static synchronized void clear() {
		calls.clear();
	}
}

/*
 * Stand-in for the Apsalar analytics SDK's Apsalar (the Apsalar service is not part of this project):
 * keeps the session's app key and each event, as "name" or "name(key,value,...)", in events, where a
 * run or a test reads it.
 */
package com.apsalar.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Apsalar {

	public static final List<String> events = new ArrayList<String>();

	public static void startSession(Context context, String apiKey, String secret) {
		events.add("startSession(" + apiKey + ")");
	}

	public static void event(String name, Object... args) {
		StringBuilder e = new StringBuilder(name);
		for (int i = 0; i < args.length; i++) {
			e.append(i == 0 ? "(" : ",").append(args[i]);
		}
		events.add(args.length > 0 ? e.append(")").toString() : name);
	}
}

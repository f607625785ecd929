/*
 * Stand-in for the Umeng analytics SDK's MobclickAgent (the Umeng service is not part of this
 * project): keeps each pause and resume, with the screen's class name, in events, where a run or a
 * test reads it.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {

	public static final List<String> events = new ArrayList<String>();

	public static void onPause(Context context) {
		events.add("onPause(" + context.getClass().getSimpleName() + ")");
	}

	public static void onResume(Context context) {
		events.add("onResume(" + context.getClass().getSimpleName() + ")");
	}
}

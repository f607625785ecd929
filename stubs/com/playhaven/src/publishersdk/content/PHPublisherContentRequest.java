/*
 * Stand-in for the PlayHaven SDK's PHPublisherContentRequest (the PlayHaven service is not part of
 * this project): sending it keeps its placement in sent, where a run or a test reads it.
 */
package com.playhaven.src.publishersdk.content;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PHPublisherContentRequest {

	public static final List<String> sent = new ArrayList<String>();

	private final String placement;

	public PHPublisherContentRequest(Activity activity, String placement) {
		this.placement = placement;
	}

	public void send() {
		sent.add(placement);
	}
}

/*
 * Stand-in for the PlayHaven SDK's PHPublisherOpenRequest (the PlayHaven service is not part of this
 * project): sending it keeps the publisher token it was sent with in sent, where a run or a test reads it.
 */
package com.playhaven.src.publishersdk.open;

import android.content.Context;

import com.playhaven.src.common.PHConfig;

import java.util.ArrayList;
import java.util.List;

public class PHPublisherOpenRequest {

	public static final List<String> sent = new ArrayList<String>();

	public PHPublisherOpenRequest(Context context) {
	}

	public void send() {
		sent.add(PHConfig.token);
	}
}

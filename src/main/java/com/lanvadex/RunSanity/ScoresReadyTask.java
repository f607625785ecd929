/*
 * Hands the flat score string built by FetchScoresCallback, which may be empty, to the native
 * high-score callback at the stored address.
 */
package com.lanvadex.RunSanity;

import static com.lanvadex.RunSanity.FacebookSocialManager.nativeFBHighScoreRequestComplete;

class ScoresReadyTask implements Runnable {

	private final long callback_address;
	private final String highScoreString;

	ScoresReadyTask(final long callbackAddress, final String scores) {
		callback_address = callbackAddress;
		highScoreString = scores;
	}

	public void run() {
		nativeFBHighScoreRequestComplete(callback_address, highScoreString);
	}
}

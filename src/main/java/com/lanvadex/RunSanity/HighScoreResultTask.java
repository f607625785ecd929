/*
 * Passes the flattened high-score string, with the callback address it was built with, to
 * nativeFBHighScoreRequestComplete when run.
 */
package com.lanvadex.RunSanity;

class HighScoreResultTask implements Runnable
{

	private final long callbackAddress;
	private final String highScoreString;

	HighScoreResultTask(long callbackAddress, String highScoreString)
	{
		this.callbackAddress = callbackAddress;
		this.highScoreString = highScoreString;
	}

	@Override
	public void run()
	{
		FacebookSocialManager.nativeFBHighScoreRequestComplete(callbackAddress, highScoreString);
	}
}

/*
 * Stand-in for SocialAuth Android's org.brickred.socialauth.android.SocialAuthError (the SocialAuth
 * Android client is not served): an error of sign-in or posting, with its message.
 */
package org.brickred.socialauth.android;

public class SocialAuthError extends Exception {

	public SocialAuthError(String message, Exception cause) {
		super(message, cause);
	}
}

/*
 * Stand-in for SocialAuth Android's org.brickred.socialauth.android.SocialAuthListener (the
 * SocialAuth Android client is not served): the answer of a request such as a status update.
 */
package org.brickred.socialauth.android;

public interface SocialAuthListener<T> {

	void onExecute(T t);

	void onError(SocialAuthError error);
}

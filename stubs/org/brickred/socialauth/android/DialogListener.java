/*
 * Stand-in for SocialAuth Android's org.brickred.socialauth.android.DialogListener (the SocialAuth
 * Android client is not served): the answers of the sign-in dialog.
 */
package org.brickred.socialauth.android;

import android.os.Bundle;

public interface DialogListener {

	void onComplete(Bundle values);

	void onError(SocialAuthError error);

	void onCancel();

	void onBack();
}

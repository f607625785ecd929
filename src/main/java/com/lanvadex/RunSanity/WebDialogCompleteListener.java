/*
 * Maps a post dialog's result to a task queued on mGLSurfaceView. A non-cancel error goes to
 * PostErrorTask, a FacebookOperationCanceledException to PostCancelTask, an empty bundle to
 * PostEmptyCancelTask, and anything else to PostSuccessTask.
 */
package com.lanvadex.RunSanity;

import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.widget.WebDialog;

import static com.lanvadex.RunSanity.FacebookSocialManager.mGLSurfaceView;

class WebDialogCompleteListener implements WebDialog.OnCompleteListener {

	private final long callback_address;

	WebDialogCompleteListener(final long callbackAddress) {
		callback_address = callbackAddress;
	}

	public void onComplete(Bundle values, FacebookException error) {
		// The error message is logged whether or not debug logs are enabled. The bundle is read
		// only after both error checks fail.
		if (error != null && !(error instanceof FacebookOperationCanceledException)) {
			Log.e("FacebookSocialManager", error.getLocalizedMessage());
			mGLSurfaceView.queueEvent(new PostErrorTask(callback_address));
		} else if (error instanceof FacebookOperationCanceledException) {
			mGLSurfaceView.queueEvent(new PostCancelTask(callback_address));
		} else if (values.isEmpty()) {
			// Cancelled
			mGLSurfaceView.queueEvent(new PostEmptyCancelTask(callback_address));
		} else {
			// Success
			mGLSurfaceView.queueEvent(new PostSuccessTask(callback_address));
		}
	}
}

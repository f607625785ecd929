/*
 * Turns the request dialog's outcome into one of four tasks queued on mGLSurfaceView. Each task
 * reports to native code with the error, cancel or success code that the caller supplied.
 */
package com.lanvadex.RunSanity;

import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.widget.WebDialog;

import static com.lanvadex.RunSanity.FacebookSocialManager.mEnableDebugLogs;
import static com.lanvadex.RunSanity.FacebookSocialManager.mGLSurfaceView;

class SendRequestCompleteListener implements WebDialog.OnCompleteListener {

	private final long callback_address;
	private final int errorCode;
	private final int cancelCode;
	private final int successCode;

	SendRequestCompleteListener(final long callbackAddress, final int error, final int cancel, final int success) {
		callback_address = callbackAddress;
		errorCode = error;
		cancelCode = cancel;
		successCode = success;
	}

	public void onComplete(Bundle values, FacebookException error) {
		// The checks run in order: a non-cancel error wins, then a cancellation exception. The
		// bundle is read only when there is no error, and an empty bundle also counts as
		// cancelled.
		if (error != null && !(error instanceof FacebookOperationCanceledException)) {
			mGLSurfaceView.queueEvent(new SendRequestErrorTask(callback_address, errorCode));
		} else if (error instanceof FacebookOperationCanceledException) {
			mGLSurfaceView.queueEvent(new SendRequestCancelTask(callback_address, cancelCode));
		} else if (values.isEmpty()) {
			// Cancelled
			mGLSurfaceView.queueEvent(new SendRequestEmptyCancelTask(callback_address, cancelCode));
		} else {
			// Success: collect the IDs of all friends the request was sent to
			String resultString = "";
			for (String key : values.keySet()) {
				if (mEnableDebugLogs) {
					Log.v("FacebookSocialManager", "Key = " + key);
					Log.v("FacebookSocialManager", "Value = " + values.getString(key));
				}
				// Only keys beginning with "to" carry recipient IDs; other keys are only logged.
				// For example, recipients 11 and 22 give "11;22;", in keySet order.
				if (key.startsWith("to")) {
					String nextFriendID = values.getString(key);
					resultString += nextFriendID + ";";
				}
			}
			mGLSurfaceView.queueEvent(new SendRequestSuccessTask(callback_address, successCode, resultString));
		}
	}
}

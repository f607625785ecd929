/*
 * Builds and shows a full-screen request WebDialog for the active session with the given action
 * and parameters. The dialog is wired to a SendRequestCompleteListener that carries the native
 * callback address and the three result codes.
 */
package com.lanvadex.RunSanity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import com.facebook.Session;
import com.facebook.widget.WebDialog;

import static com.lanvadex.RunSanity.FacebookSocialManager.mActivity;

class SendRequestDialogTask implements Runnable {

	private final long callback_address;
	private final String action;
	private final Bundle params;

	private final int errorCode;
	private final int cancelCode;
	/**
	 * These codes are passed through unchanged, so callers choose the values native code receives
	 * for each outcome.
	 */
	private final int successCode;

	SendRequestDialogTask(final String dialogAction, final Bundle dialogParams, final long callbackAddress, final int error, final int cancel, final int success) {
		action = dialogAction;
		params = dialogParams;
		callback_address = callbackAddress;

		this.errorCode = error;
		this.cancelCode = cancel;
		this.successCode = success;
	}

	public void run() {
		WebDialog dialog = new WebDialog.Builder(mActivity, Session.getActiveSession(), action, params).setOnCompleteListener(new SendRequestCompleteListener(callback_address, this.errorCode, this.cancelCode, this.successCode)).build();

		Window dialog_window = dialog.getWindow();
		// Flags are set after build and before show, so the dialog's window opens full screen.
		dialog_window.setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);

		dialog.show();
	}
}

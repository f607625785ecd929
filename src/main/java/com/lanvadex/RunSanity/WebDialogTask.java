/*
 * Builds and shows a full-screen WebDialog for the active session with the given action and
 * parameters. Its outcome reaches native code through WebDialogCompleteListener and the stored
 * callback address.
 */
package com.lanvadex.RunSanity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import com.facebook.Session;
import com.facebook.widget.WebDialog;

import static com.lanvadex.RunSanity.FacebookSocialManager.mActivity;

class WebDialogTask implements Runnable {

	private final long callback_address;
	private final String action;
	private final Bundle params;

	WebDialogTask(final String dialogAction, final Bundle dialogParams, final long callbackAddress) {
		action = dialogAction;
		params = dialogParams;
		callback_address = callbackAddress;
	}

	public void run() {
		WebDialog dialog = new WebDialog.Builder(mActivity, Session.getActiveSession(), action, params).setOnCompleteListener(new WebDialogCompleteListener(callback_address)).build();

		Window dialog_window = dialog.getWindow();
		// Flags are set after build and before show, so the window appears full screen.
		dialog_window.setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);

		dialog.show();
	}
}

/*
 * Builds and shows a full-screen WebDialog for the given action and parameters on the active
 * session, then reports how it ended through nativeFBMessageRequestComplete with the callback
 * address given at construction. The completion listener sorts the outcome into error, cancel or
 * published, and each report is queued on mGLSurfaceView rather than made from the listener. An
 * error that is a FacebookOperationCanceledException counts as a cancel, not as an error.
 */
package com.lanvadex.RunSanity;

import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.widget.WebDialog;

class ShowWebDialogTask implements Runnable
{
	private static final String TAG = "FacebookSocialManager";

	private final String action;
	private final Bundle params;
	private final long callbackAddress;
	
	ShowWebDialogTask(String action, Bundle params, long callbackAddress)
	{
		this.action = action;
		this.params = params;
		this.callbackAddress = callbackAddress;
	}
	
	@Override
	public void run()
	{
		// The activity and the active session are read from FacebookSocialManager when run
		// executes, not when the task is built.
		WebDialog dialog = new WebDialog.Builder(FacebookSocialManager.mActivity, Session.getActiveSession(), action, params)
		.setOnCompleteListener(new WebDialog.OnCompleteListener() {
			@Override
			public void onComplete(Bundle values, FacebookException error)
			{
				// Any error except a cancel is logged and reported as FB_MESSAGE_PUBLISHING_ERROR.
				if (error != null && !(error instanceof FacebookOperationCanceledException))
				{
					Log.e(TAG, error.getLocalizedMessage());
					FacebookSocialManager.mGLSurfaceView.queueEvent(new Runnable()
					{
						@Override
						public void run()
						{
							if (FacebookSocialManager.mEnableDebugLogs)
							{
								Log.e(TAG, "Got error while posting message on facebook.");
							}
							FacebookSocialManager.nativeFBMessageRequestComplete(callbackAddress, FacebookSocialManager.FB_MESSAGE_PUBLISHING_ERROR);
						}
					});
				}
				else if (error instanceof FacebookOperationCanceledException)
				{
					// A cancel exception and an empty result bundle both report
					// FB_MESSAGE_CANCELLLED.
					FacebookSocialManager.mGLSurfaceView.queueEvent(new Runnable()
					{
						@Override
						public void run()
						{
							if (FacebookSocialManager.mEnableDebugLogs)
							{
								Log.v(TAG, "User canceled message to post on facebook.");
							}
							FacebookSocialManager.nativeFBMessageRequestComplete(callbackAddress, FacebookSocialManager.FB_MESSAGE_CANCELLLED);
						}
					});
				}
				else
				{
					if (values.isEmpty() == true)
					{
						// An empty result is treated as a cancel
						FacebookSocialManager.mGLSurfaceView.queueEvent(new Runnable()
						{
							@Override
							public void run()
							{
								if (FacebookSocialManager.mEnableDebugLogs)
								{
									Log.v(TAG, "User cancelled message.");
								}
								FacebookSocialManager.nativeFBMessageRequestComplete(callbackAddress, FacebookSocialManager.FB_MESSAGE_CANCELLLED);
							}
						});
					}
					else
					{
						// A non-empty result bundle reports FB_MESSAGE_PUBLISHED, whatever keys it
						// holds.
						FacebookSocialManager.mGLSurfaceView.queueEvent(new Runnable()
						{
							@Override
							public void run()
							{
								if (FacebookSocialManager.mEnableDebugLogs)
								{
									Log.e(TAG, "Message posted on facebook successfully.");
								}
								FacebookSocialManager.nativeFBMessageRequestComplete(callbackAddress, FacebookSocialManager.FB_MESSAGE_PUBLISHED);
							}
						});
					}
				}
			}
		})
		.build();
		
		Window webDialogWindow = dialog.getWindow();
		// The flags are set on the built dialog before show, so it opens without the status bar.
		webDialogWindow.setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		
		dialog.show();
	}
}

/*
 * Shows a full-screen WebDialog like ShowWebDialogTask, but reports through
 * nativeRequestSentCallback with result codes chosen by the caller. An error other than a cancel
 * sends errorCode, and a cancel exception or an empty result bundle sends cancelCode, both with an
 * empty string. A non-empty bundle is scanned for recipient IDs, and the joined list goes out with
 * successCode through a queued RequestSentSuccessTask.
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

class ShowWebDialogWithResultTask implements Runnable
{
	private static final String TAG = "FacebookSocialManager";

	private final String action;
	private final Bundle params;
	private final long callbackAddress;
	/**
	 * The three codes are passed back untouched, so the builder of the task decides what they
	 * mean.
	 */
	private final int errorCode;
	private final int cancelCode;
	private final int successCode;

	ShowWebDialogWithResultTask(String action, Bundle params, long callbackAddress, int errorCode, int cancelCode, int successCode)
	{
		this.action = action;
		this.params = params;
		this.callbackAddress = callbackAddress;
		this.errorCode = errorCode;
		this.cancelCode = cancelCode;
		this.successCode = successCode;
	}
	
	@Override
	public void run()
	{
		WebDialog dialog = new WebDialog.Builder(FacebookSocialManager.mActivity, Session.getActiveSession(), action, params)
		.setOnCompleteListener(new WebDialog.OnCompleteListener() {
			@Override
			public void onComplete(Bundle values, FacebookException error)
			{
				if (error != null && !(error instanceof FacebookOperationCanceledException))
				{
					FacebookSocialManager.mGLSurfaceView.queueEvent(new Runnable()
					{
						@Override
						public void run()
						{
							if (FacebookSocialManager.mEnableDebugLogs)
							{
								Log.e(TAG, "Got error while sending request to friends.");
							}
							// Failure and cancel results carry an empty string, so no recipient
							// IDs are passed.
							FacebookSocialManager.nativeRequestSentCallback(callbackAddress, errorCode, "");
						}
					});
				}
				else if (error instanceof FacebookOperationCanceledException)
				{
					FacebookSocialManager.mGLSurfaceView.queueEvent(new Runnable()
					{
						@Override
						public void run()
						{
							if (FacebookSocialManager.mEnableDebugLogs)
							{
								Log.e(TAG, "User canceled sending request to friend.");
							}
							FacebookSocialManager.nativeRequestSentCallback(callbackAddress, cancelCode, "");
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
									Log.e(TAG, "User cancelled sending request to friends.");
								}
								FacebookSocialManager.nativeRequestSentCallback(callbackAddress, cancelCode, "");
							}
						});
					}
					else
					{
						// This stays empty when no key starts with to, and the success code is
						// still sent.
						String outGoingId = "";
						for (String key: values.keySet())
						{
							if (FacebookSocialManager.mEnableDebugLogs)
							{
								Log.v(TAG, "Key = " + key);
								Log.v(TAG, "Value = " + values.getString(key));
							}
							// The test is a prefix match, so every key starting with to counts;
							// keys to[0]=111 and to[1]=222 give 111;222;, in the bundle's key
							// order.
							if (key.startsWith("to"))
							{
								String id = values.getString(key);
								outGoingId += id + ";";
							}
						}
						FacebookSocialManager.mGLSurfaceView.queueEvent(new RequestSentSuccessTask(callbackAddress, successCode, outGoingId));
					}
				}
			}
		})
		.build();

		Window webDialogWindow = dialog.getWindow();
		webDialogWindow.setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		// As in ShowWebDialogTask, the full-screen flag goes on before the dialog is shown.
		dialog.show();
	}
}

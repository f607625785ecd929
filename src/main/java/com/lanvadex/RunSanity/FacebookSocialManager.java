/*
 * Bridges the game's native code to Facebook through shared static state. init must run first to
 * store the activity, the GL view and the manifest's app id, because the request methods post to
 * mActivity and tasks such as CheckPageLikeTask queue their results on mGLSurfaceView. Each
 * request method wraps its arguments in a task, posts it to the UI thread with runOnUiThread and
 * returns at once. The task later passes its outcome, together with the caller's callback address,
 * to one of the native methods. The integer constants are the codes those calls carry.
 */
package com.lanvadex.RunSanity;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.Session;
import com.facebook.internal.Utility;
import com.facebook.model.GraphObject;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * The game's bridge to Facebook: each public static method runs one task on the UI thread, and the
 * tasks hand their results to the game through the native callbacks, on the GL view.
 */
public class FacebookSocialManager {

	public static final int FB_LOGIN_SUCCESSFUL = 1;
	public static final int FB_LOGIN_FAILED = 2;

	/**
	 * Message and page-like codes reuse the values 1 to 3, so a code only has meaning together
	 * with the native method that carries it.
	 */
	public static final int FB_MESSAGE_PUBLISHED = 1;
	public static final int FB_MESSAGE_PUBLISHING_ERROR = 2;
	public static final int FB_MESSAGE_CANCELLLED = 3;

	public static final int FB_PAGELIKE_POSITIVE = 1;
	public static final int FB_PAGELIKE_NEGATIVE = 2;
	public static final int FB_PAGELIKE_ERROR = 3;

	public static final int FB_GIFT_RECEIVE = 1;
	public static final int FB_CHALLENGE_RECEIVE = 2;
	public static final int FB_INVITE_RECEIVE = 3;
	public static final int FB_REQUEST_RECEIVE_PARSING_ERROR = 4;

	/**
	 * BaseGameActivity.onActivityResult matches this request code to rerun the user-details
	 * request for "me" with mUserDetailCallback.
	 */
	public static final int REAUTH_ACTIVITY_CODE = 100;

	public static Activity mActivity = null;
	public static Cocos2dxGLSurfaceView mGLSurfaceView = null;
	public static String mApplicationID = null;
	public static boolean mEnableDebugLogs = false;
	/**
	 * Assigned only by setRequestReceiveCallback in this class; results from fetchRequest are sent
	 * to this address.
	 */
	public static long mRequestRecieveCallbackAddress = 0;
	/**
	 * Starts at zero and is never assigned in this class; BaseGameActivity passes it as the
	 * callback address when the REAUTH_ACTIVITY_CODE result arrives.
	 */
	public static long mUserDetailCallback = 0;

	/**
	 * Implemented in native code; the first argument of each is the callback address the caller
	 * originally supplied.
	 */
	public static native void nativeFBSessionRequestComplete(long callbackAddress, int code);
	public static native void nativeFBUserDetailsRequestComplete(long callbackAddress, String userData);
	public static native void nativeFBFriendsRequestComplete(long callbackAddress, String friends);
	public static native void nativeFBMessageRequestComplete(long callbackAddress, int code);
	public static native void nativeFBPageLikeRequestComplete(long callbackAddress, int code);
	public static native void nativePageLikedRequestCallComplete(long callbackAddress, String liked);
	public static native void nativeFBHighScoreRequestComplete(long callbackAddress, String scores);
	public static native void nativeRequestSentCallback(long callbackAddress, int code, String ids);
	public static native void nativeFacebookRequestReceived(long callbackAddress, int type, String message, String sender, String data);

	/** The game's activity and GL view, handed over at start; the app id comes from the manifest. */
	public static void init(Activity activity, Cocos2dxGLSurfaceView view) {
		mActivity = activity;
		mGLSurfaceView = view;
		// Reads the application id from the activity's manifest metadata.
		mApplicationID = Utility.getMetadataApplicationId(activity);
	}

	/** Appends "key;value;" when the object has that property; a missing one adds neither. */
	static String addUserData(String userData, GraphObject graphObject, String key) {
		// Example: with userData "id;42;" and key "name" whose value is "x", the result is
		// "id;42;name;x;"; the value is added through its toString and is not escaped.
		Object value = graphObject.getProperty(key);
		return value == null ? userData : userData + key + ";" + value + ";";
	}

	public static void login(final long callbackAddress) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// With allowLoginUI set to true, the login screen may be shown;
				// LoginStatusCallback receives the session changes for this address.
				Session.openActiveSession(mActivity, true, new LoginStatusCallback(callbackAddress));
			}
		});
	}

	/** Details of "me" or of an id; with getEmailIDAlso, of "me" once the email permission is granted. */
	public static void getUserDetails(String fid, boolean getEmailIDAlso, long callbackAddress) {
		// When getEmailIDAlso is true, fid is ignored and the email-requesting task runs for "me"
		// instead.
		mActivity.runOnUiThread(getEmailIDAlso ? new UserDetailsWithEmailTask(true, callbackAddress) : new UserDetailsTask(fid, callbackAddress));
	}

	public static void getFriends(int searchType, int limit, int startIndex, long callbackAddress) {
		mActivity.runOnUiThread(new FriendsTask(searchType, limit, startIndex, callbackAddress));
	}

	public static void postScore(double score, long callbackAddress) {
		mActivity.runOnUiThread(new PostScoreTask(score, callbackAddress));
	}

	public static void publishFeedStory(String heading, String caption, String description, String badgeIconURL, String deeplinkURL, long callbackAddress) {
		mActivity.runOnUiThread(new PublishFeedStoryTask(heading, caption, description, badgeIconURL, deeplinkURL, callbackAddress));
	}

	public static void checkPageLike(String pageID, long callbackAddress) {
		mActivity.runOnUiThread(new CheckPageLikeTask(pageID, callbackAddress));
	}

	public static void isPageLiked(String pageID, long callbackAddress) {
		mActivity.runOnUiThread(new PageLikeRunnable(pageID, callbackAddress));
	}

	public static void showFeedDialog(String heading, String caption, String description, String badgeIconURL, String deeplinkURL, long callbackAddress) {
		// Maps the arguments to the feed dialog's parameter names: heading becomes name,
		// badgeIconURL becomes picture and deeplinkURL becomes link.
		Bundle params = new Bundle();
		params.putString("name", heading);
		params.putString("caption", caption);
		params.putString("description", description);
		params.putString("picture", badgeIconURL);
		params.putString("link", deeplinkURL);
		// The bundle is built on the calling thread; only the dialog task is posted to the UI
		// thread.
		mActivity.runOnUiThread(new ShowWebDialogTask("feed", params, callbackAddress));
	}

	public static void showRequestDialog(String message, String to, String data, int errorCode, int cancelCode, int successCode, long callbackAddress) {
		Bundle params = new Bundle();
		params.putString("message", message);
		params.putString("to", to);
		params.putString("data", data);
		// The caller chooses the error, cancel and success codes, and they are handed to the task
		// unchanged.
		mActivity.runOnUiThread(new ShowWebDialogWithResultTask("apprequests", params, callbackAddress, errorCode, cancelCode, successCode));
	}

	public static void fetchHighScores(long callbackAddress) {
		mActivity.runOnUiThread(new FetchHighScoresTask(callbackAddress));
	}

	/** The request's content goes to the address set by setRequestReceiveCallback. */
	public static void fetchRequest(String requestId) {
		// The active session is read on the calling thread before the task is posted, so the task
		// uses that session even if a different one becomes active in between.
		mActivity.runOnUiThread(new FetchRequestTask(Session.getActiveSession(), requestId));
	}

	public static void deleteRequest(String requestId) {
		mActivity.runOnUiThread(new DeleteRequestTask(requestId));
	}

	public static void setRequestReceiveCallback(long callbackAddress) {
		// A plain static write; set it before fetchRequest, because the fetched request's content
		// is sent to this address.
		mRequestRecieveCallbackAddress = callbackAddress;
	}
}

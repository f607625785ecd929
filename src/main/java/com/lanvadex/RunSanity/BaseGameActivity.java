package com.lanvadex.RunSanity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import com.facebook.Session;
import com.google.android.gms.games.GamesClient;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game activity's base: the engine's activity, plus the Play Games sign-in that reports through
 * onSignInSucceeded / onSignInFailed.
 */
public abstract class BaseGameActivity extends Cocos2dxActivity implements
		View.OnTouchListener,
		MediaPlayer.OnCompletionListener,
		GamesClient.ConnectionCallbacks {

	public static BaseGameActivity rsInstance = null;
	private GamesClient mGamesClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGamesClient = new GamesClient(this);
	}

	public GamesClient getGamesClient() {
		return mGamesClient;
	}

	/** Begins the user's sign-in; the client answers through onConnected or onConnectionFailed. */
	public void beginUserInitiatedSignIn() {
		mGamesClient.connect();
	}

	@Override
	public void onConnected() {
		onSignInSucceeded();
	}

	@Override
	public void onConnectionFailed() {
		onSignInFailed();
	}

	/** Facebook's results go to its active session; the email permission's answer runs the saved user-details request. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Session session = Session.getActiveSession();
		if (session != null)
			session.onActivityResult(this, requestCode, resultCode, data);
		if (requestCode == FacebookSocialManager.REAUTH_ACTIVITY_CODE)
			FacebookSocialManager.getUserDetails("me", false, FacebookSocialManager.mUserDetailCallback);
	}

	/** The delegate hears the touches on the game's view. */
	public void setDelegate(BaseGameActivity delegate) {
		mGLSurfaceView.setOnTouchListener(delegate);
	}

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();
}

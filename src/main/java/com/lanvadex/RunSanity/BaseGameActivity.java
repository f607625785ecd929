package com.lanvadex.RunSanity;

import android.media.MediaPlayer;
import android.view.View;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game activity's base: the engine's activity, plus the Play Games sign-in that reports through
 * onSignInSucceeded / onSignInFailed.
 */
public abstract class BaseGameActivity extends Cocos2dxActivity implements
		View.OnTouchListener,
		MediaPlayer.OnCompletionListener {

	public static BaseGameActivity rsInstance = null;

	/** The delegate hears the touches on the game's view. */
	public void setDelegate(BaseGameActivity delegate) {
		mGLSurfaceView.setOnTouchListener(delegate);
	}

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();
}

/*
 * Stand-in for the cocos2d-x engine's Java side (the engine is not part of this project): the
 * activity with the members the project uses. It puts a plain GL view on screen, whose queueEvent
 * runs each task in place of the GL thread, and loads the game's native library (stubs/libgame.c).
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import java.util.Locale;

public class Cocos2dxActivity extends Activity {

	public static Cocos2dxActivity me = null;
	public static String curLocLang = "";
	public static int tapjoyEarnedPoints = 0;

	protected Cocos2dxGLSurfaceView mGLSurfaceView;

	static {
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		me = this;
		curLocLang = Locale.getDefault().getLanguage();
		mGLSurfaceView = new Cocos2dxGLSurfaceView(this);
		setContentView(mGLSurfaceView);
	}

	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** The engine keeps no table of achievement keys here: the id is its own key. */
	public String getKeyForAchievementId(String achievementId) {
		return achievementId;
	}

	public static native void tweetSuccessCallback(boolean success);
}

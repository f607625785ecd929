/*
 * Shows the splash drawable as the whole screen and fades it in from transparent to opaque over
 * 2000 ms, so the game starts only once the fade has run to its end.
 */
package com.zalravan.launch;

import android.app.Activity;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.lanvadex.RunSanity.R;

/**
 * The launcher: a splash whose fade-in ends in AnimationEndLauncher, which opens the game.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView splash = new ImageView(this);
		splash.setImageResource(R.drawable.splash);
		setContentView(splash);
		Animation fadeIn = new AlphaAnimation(0f, 1f);
		fadeIn.setDuration(2000);
		fadeIn.setAnimationListener(new AnimationEndLauncher(this));
		splash.startAnimation(fadeIn);
	}
}

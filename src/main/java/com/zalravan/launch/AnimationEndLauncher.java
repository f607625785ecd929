/*
 * Listens to an animation and, when it ends, starts the RunSanity activity. It then finishes the
 * MainActivity it was given, so the user cannot return to it with Back. Repeat and start events do
 * nothing.
 */
package com.zalravan.launch;

import android.content.Intent;
import android.view.animation.Animation;

import com.lanvadex.RunSanity.RunSanity;

final class AnimationEndLauncher implements Animation.AnimationListener {
	
	private MainActivity activity;
	
	AnimationEndLauncher (MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		 Intent intent = new Intent();
         intent.setClass(this.activity, RunSanity.class);
         this.activity.startActivity(intent);
         this.activity.finish();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {}
}

/*
 * Opens the share screen with a message extra under Robolectric and signs in through the layout's
 * last button. It then checks what a press of the update button shows as a toast, what it tells
 * the game's native side and whether the screen closes.
 */
package com.lanvadex.RunSanity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import org.cocos2dx.lib.NativeCalls;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareButtonActivityTest {

	private static ShareButtonActivity open(String msg) {
		return Robolectric.buildActivity(ShareButtonActivity.class, new Intent().putExtra("msg", msg)).setup().get();
	}

	/** Presses the Twitter sign-in button the adapter put last on the layout. */
	private static void signIn(ShareButtonActivity a) {
		LinearLayout layout = a.findViewById(R.id.linearLayout);
		layout.getChildAt(layout.getChildCount() - 1).performClick();
	}

	@Test
	public void signInThenPostTellsGameAndCloses() {
		ShareButtonActivity a = open("I ran 500m");
		// Before sign-in the prompt is shown, the message is prefilled in the edit box, and the
		// update button stays hidden until sign-in makes it visible.
		assertEquals("Please Login to Tweet this message ", ((TextView) a.findViewById(R.id.text)).getText().toString());
		assertEquals("I ran 500m", ((TextView) a.findViewById(R.id.editTxt)).getText().toString());
		assertEquals(View.INVISIBLE, a.findViewById(R.id.update).getVisibility());
		signIn(a);
		assertEquals(View.VISIBLE, a.findViewById(R.id.update).getVisibility());
		// The record is cleared after sign-in, so it holds only what the post itself sends.
		NativeCalls.clear();
		a.findViewById(R.id.update).performClick();
		assertEquals("Message posted", ShadowToast.getTextOfLatestToast());
		assertTrue(NativeCalls.all().contains("tweetSuccessCallback(true)"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void tooLongPostIsRefusedAndScreenStays() {
		// The result is 141 'x' characters, since every zero char of the fresh array is replaced.
		// A message this long is refused, with no native call and the screen left open.
		ShareButtonActivity a = open(new String(new char[141]).replace('\0', 'x'));
		signIn(a);
		NativeCalls.clear();
		a.findViewById(R.id.update).performClick();
		assertEquals("Message not posted", ShadowToast.getTextOfLatestToast());
		assertTrue(NativeCalls.all().isEmpty());
		assertFalse(a.isFinishing());
	}
}

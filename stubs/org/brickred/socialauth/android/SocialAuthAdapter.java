/*
 * Stand-in for SocialAuth Android's org.brickred.socialauth.android.SocialAuthAdapter (the SocialAuth
 * Android client and the Twitter service behind it are not served). enable(layout) puts a sign-in
 * button for each added provider on the layout; pressing it signs in and answers the DialogListener.
 * updateStatus "posts" the message and answers with the HTTP status the service gives it: 200 for a
 * tweet of 1 to 140 characters, 403 for any other length.
 */
package org.brickred.socialauth.android;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.util.LinkedHashMap;
import java.util.Map;

public class SocialAuthAdapter {

	public enum Provider {
		TWITTER("twitter");

		private final String name;

		Provider(String name) {
			this.name = name;
		}

		@Override
		public String toString() {
			return name;
		}
	}

	private final DialogListener dialogListener;
	private final Map<Provider, Integer> providers = new LinkedHashMap<Provider, Integer>();

	public SocialAuthAdapter(DialogListener listener) {
		dialogListener = listener;
	}

	public void addProvider(Provider provider, int imageId) {
		providers.put(provider, imageId);
	}

	/** The address the service's sign-in page returns to; this sign-in has no page to return from. */
	public void addCallBack(Provider provider, String callbackUrl) {
	}

	public void enable(LinearLayout layout) {
		for (final Map.Entry<Provider, Integer> entry : providers.entrySet()) {
			ImageButton button = new ImageButton(layout.getContext());
			button.setImageResource(entry.getValue());
			button.setContentDescription(entry.getKey().toString());
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					signIn(entry.getKey());
				}
			});
			layout.addView(button);
		}
	}

	private void signIn(Provider provider) {
		Bundle values = new Bundle();
		values.putString("provider", provider.toString());
		dialogListener.onComplete(values);
	}

	public void updateStatus(String message, SocialAuthListener<Integer> listener) {
		int length = message == null ? 0 : message.codePointCount(0, message.length());
		int status = length >= 1 && length <= 140 ? 200 : 403;
		listener.onExecute(status);
	}
}

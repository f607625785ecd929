/*
 * Robolectric tests of the SDK's WebView side: the CompatDispatch helpers, how WebViewLoader
 * chooses between a GET with encoded pairs and a POST body, and the SOAP body and JavaScript
 * bridge of TrackingTask. The PostingWebView shadow is installed for the whole class. Its static
 * fields keep the last WebView used and the URL plus body of the last post, and a plain load
 * clears the body. Tests read those fields after each run, so a test that wants to show nothing
 * was loaded must reset them first.
 */
package com.ad4screen.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ad4screen.sdk.common.QueryParam;
import com.ad4screen.sdk.common.compat.CompatDispatch;
import com.ad4screen.sdk.common.compat.CompatDispatch.WebViewCompat;
import com.ad4screen.sdk.common.network.WebViewLoader;
import com.ad4screen.sdk.config.WebServices;
import com.ad4screen.sdk.service.modules.tracking.TrackingTask;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

/** CompatDispatch, WebViewLoader, TrackingTask. Robolectric's WebView loads nothing: PostingWebView records what was asked. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebTest.PostingWebView.class)
public class WebTest
{
	/**
	 * Applies to every WebView in these tests; because the fields are static, values stay from one
	 * view, call or test to the next.
	 */
	@Implements(WebView.class)
	public static class PostingWebView extends ShadowWebView
	{
		/**
		 * The WebView most recently asked to post or load.
		 */
		static WebView last;
		/**
		 * The URL and UTF-8 body of the last post, joined by a newline; null after a plain load.
		 */
		static String posted;
		/**
		 * The WebView being shadowed, injected by Robolectric.
		 */
		@RealObject
		WebView real;

		@Implementation
		protected void postUrl(String url, byte[] data)
		{
			last = real;
			posted = url + "\n" + new String(data, StandardCharsets.UTF_8);
		}

		@Override
		@Implementation
		protected void loadUrl(String url)
		{
			// Calling super keeps the default shadow's record, so getLastLoadedUrl still works.
			super.loadUrl(url);
			last = real;
			posted = null;
		}
	}

	private final Application app = RuntimeEnvironment.getApplication();
	private final List<String> heard = new ArrayList<String>();

	@Test
	public void compatDispatchDoesEachHelpersWork() throws Exception
	{
		// Title and text must land in the extras, the ticker must be kept and auto-cancel must be
		// set; defaults is sound alone until VIBRATE is granted, and sound plus vibrate after.
		Notification n = CompatDispatch.NotificationCompat.buildNotification(app, android.R.drawable.star_on, "tick", "body", "title",
				PendingIntent.getActivity(app, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
		assertEquals("title", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("body", n.extras.getString(Notification.EXTRA_TEXT));
		assertEquals("tick", n.tickerText);
		assertEquals(Notification.FLAG_AUTO_CANCEL, n.flags & Notification.FLAG_AUTO_CANCEL);
		assertEquals(Notification.DEFAULT_SOUND, n.defaults);
		shadowOf(app).grantPermissions("android.permission.VIBRATE");
		assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE, CompatDispatch.NotificationCompat.buildNotification(app, 1, "t", "b", "t", null).defaults);

		PackageInfo info = new PackageInfo();
		info.firstInstallTime = 1234L;
		assertEquals(1234L, CompatDispatch.PackageInfoCompat.getPackageTimestamp(info));
		// Here the files-directory helper returns the external files dir.
		assertEquals(app.getExternalFilesDir(null), CompatDispatch.FilesDirCompat.getFilesDirectory(app));
		// No animator and no animation of that name
		assertFalse(CompatDispatch.AnimatorCompat.playAnimator(app, new View(app), "none"));
		// The button-bar style (narrower than a plain button), not the older two-line button
		Button button = CompatDispatch.ButtonCompat.createButton(app);
		assertTrue(button.getMinimumWidth() < new Button(app).getMinimumWidth() && button.getMinLines() == -1);
		assertEquals(LinearLayout.HORIZONTAL, CompatDispatch.LinearLayoutCompat.createLinearLayout(app).getOrientation());

		HandlerThread thread = new HandlerThread("h");
		// quitThread reports false before the thread is started, because it has no looper yet, and
		// true once it runs.
		assertFalse(CompatDispatch.HandlerThreadCompat.quitThread(thread));
		thread.start();
		assertTrue(CompatDispatch.HandlerThreadCompat.quitThread(thread));

		// The zoom helpers write straight to the view's WebSettings; passing true to
		// setDefaultZoom gives ZoomDensity FAR.
		WebView view = new WebView(app);
		WebViewCompat.setBuiltInZoom(view, true);
		WebViewCompat.setDisplayZoomControls(view, false);
		WebViewCompat.setDefaultZoom(view, true);
		assertTrue(view.getSettings().getBuiltInZoomControls());
		assertFalse(view.getSettings().getDisplayZoomControls());
		assertEquals(WebSettings.ZoomDensity.FAR, view.getSettings().getDefaultZoom());
	}

	@Test
	public void webViewLoaderGetsOrPostsAndFallsBackToGet()
	{
		// A space in a value and in a key, and an ampersand, so the assert shows each part
		// form-encoded: space as + and & as %26.
		QueryParam[] params = { new QueryParam("a", "1 2"), new QueryParam("b c", "x&y") };
		// With no overrides the pairs go in the query string of a GET.
		new WebViewLoader(app, "http://127.0.0.1:9/p", params).run();
		// Every pair is encoded
		assertEquals("http://127.0.0.1:9/p?a=1+2&b+c=x%26y", shadowOf(PostingWebView.last).getLastLoadedUrl());

		final Object bridge = new Object();
		// Overriding the encoder and the bridge switches to a POST: the body is the encoder's
		// text, the bridge is added as A4STRK and JavaScript is turned on.
		new WebViewLoader(app, "http://127.0.0.1:9/p", params)
		{
			protected WebViewCompat.BodyEncoder getTrackingSetup()
			{
				return new WebViewCompat.BodyEncoder()
				{
					public String encodeBody(QueryParam... qparams)
					{
						// First key joined to second value gives a=x&y, which shows that the
						// encoder's text is posted unchanged.
						return qparams[0].key + "=" + qparams[1].value;
					}
				};
			}

			protected Object getJavascriptBridge()
			{
				return bridge;
			}
		}.run();
		assertEquals("http://127.0.0.1:9/p\na=x&y", PostingWebView.posted);
		assertSame(bridge, shadowOf(PostingWebView.last).getJavascriptInterface("A4STRK"));
		assertTrue(PostingWebView.last.getSettings().getJavaScriptEnabled());

		// An encoder without a body: GET with the same pairs
		WebView view = new WebView(app);
		// The URL already ends in ?, and the pairs are appended after it without a second one.
		WebViewCompat.postRequest(view, "http://127.0.0.1:9/p?", new WebViewCompat.BodyEncoder()
		{
			public String encodeBody(QueryParam... qparams)
			{
				return null;
			}
		}, params);
		assertEquals("http://127.0.0.1:9/p?a=1+2&b+c=x%26y", shadowOf(view).getLastLoadedUrl());
	}

	/**
	 * Runs one TrackingTask whose listener records each finish as the URL plus comma-joined
	 * trackers, or records refused; idling the main looper lets posted work run before the caller
	 * checks.
	 */
	private void track()
	{
		new TrackingTask(app, new TrackingTask.TrackingListener()
		{
			public void onFinished(String url, String[] trackers)
			{
				heard.add(url + " " + String.join(",", trackers));
			}

			public void onRefused()
			{
				heard.add("refused");
			}
		}).run();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void trackingPostsSoapAndBridgeReachesListener() throws Exception
	{
		// Server base and partner id; the post goes to that base plus /TrackingWebview.
		app.getSharedPreferences("com.ad4screen.sdk", 0).edit().putString("server", "http://127.0.0.1:9").putString("partnerId", "p1").commit();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "aid");
		track();
		assertTrue(PostingWebView.posted.startsWith("http://127.0.0.1:9/TrackingWebview\n"));
		assertTrue(PostingWebView.posted.contains("<trackingCount>0</trackingCount><openCount>0</openCount><version>A2.4.3</version><partnerId>p1</partnerId>"));
		assertTrue(PostingWebView.posted.contains("<appname>com.lanvadex.RunSanity</appname>"));
		// With the Android id set, udid stays empty and androidid carries aid; connect reads cell
		// under Robolectric.
		assertTrue(PostingWebView.posted.contains("<connect>cell</connect><udid></udid><androidid>aid</androidid><ad2></ad2></tns:track>"));

		// The bridge added under A4STRK; its methods are called by reflection, as the page's
		// script would call them.
		Object bridge = shadowOf(PostingWebView.last).getJavascriptInterface("A4STRK");
		Method finish = bridge.getClass().getMethod("finishTracking", String.class, String[].class);
		finish.setAccessible(true);
		finish.invoke(bridge, "http://t", new String[] { "x", "y" });
		Method error = bridge.getClass().getMethod("error", String.class);
		error.setAccessible(true);
		error.invoke(bridge, "no");
		// finishTracking reaches onFinished with the URL and trackers, and error reaches
		// onRefused.
		assertEquals("[http://t x,y, refused]", heard.toString());
	}

	@Test
	public void trackingAnonymousIdGetFallbackAndInterruption()
	{
		app.getSharedPreferences("com.ad4screen.sdk", 0).edit().putString("server", "http://127.0.0.1:9").putString("partnerId", "p1")
				.putBoolean("useAnonymousId", true).commit();
		track();
		// Takes the anonymous id out of the first body; (?s) lets .* span lines.
		String first = PostingWebView.posted.replaceAll("(?s).*<anonymousId>(.*)</anonymousId>.*", "$1");
		assertFalse(PostingWebView.posted.contains("<udid>"));
		track();
		// The second run sends the same non-empty id, so the id is kept between runs.
		assertTrue(first.length() > 0 && PostingWebView.posted.contains("<anonymousId>" + first + "</anonymousId>"));

		// No Android id on this device: the SOAP body fails, the pairs go by GET
		app.getSharedPreferences("com.ad4screen.sdk", 0).edit().putBoolean("useAnonymousId", false).commit();
		// This test never set an Android id, so both androidid and udid are empty.
		track();
		assertNull(PostingWebView.posted);
		String url = shadowOf(PostingWebView.last).getLastLoadedUrl();
		// The same fields as the SOAP body, in the same order, sent as query pairs.
		assertTrue(url.startsWith("http://127.0.0.1:9/TrackingWebview?trackingCount=0&openCount=0&version=A2.4.3&partnerId=p1&"));
		assertTrue(url.endsWith("&udid=&androidid=&ad2="));

		// The service is off with a delay of 60; last is reset first, so a null afterwards shows
		// the task loaded nothing.
		WebServices.getInstance(app).setState(WebServices.Service.TrackingWebview, false);
		WebServices.getInstance(app).setDelay(WebServices.Service.TrackingWebview, 60);
		PostingWebView.last = null;
		track();
		assertNull(PostingWebView.last);
	}
}

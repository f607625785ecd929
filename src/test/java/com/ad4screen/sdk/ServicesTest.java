/*
 * Robolectric tests that run the SDK's network tasks by calling run() directly, then check what
 * A4SServers received, what reached the task callbacks and what was logged under the A4S tag.
 * Before each test, preferences point the SDK at that server with partner id p1, and the secure
 * Android id is set to aid. The server is stopped after each test. Two shared fields collect the
 * bodies handed to onResponse and count refusals from the interruption listener, so the assertions
 * read them as soon as run() returns.
 */
package com.ad4screen.sdk;

import static org.junit.Assert.*;

import android.content.Context;
import android.provider.Settings;

import com.ad4screen.sdk.common.network.URLConnectionTask;
import com.ad4screen.sdk.config.SdkConfig;
import com.ad4screen.sdk.config.WebServices;
import com.ad4screen.sdk.config.WebServices.Service;
import com.ad4screen.sdk.service.modules.tracking.EventTask;
import com.ad4screen.sdk.service.modules.tracking.InterruptionTask;
import com.ad4screen.sdk.stub.A4SServers;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** URLConnectionTask, events, service interruptions, against the servers' stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest
{
	/**
	 * The Robolectric application: the tasks read the preferences and secure settings written
	 * through it, so changing them here changes what is sent.
	 */
	private final Context ctx = RuntimeEnvironment.getApplication();
	private A4SServers servers;
	/**
	 * Bodies passed to onResponse by request(), in arrival order.
	 */
	private final List<String> answers = new ArrayList<String>();
	/**
	 * Counts onRefused calls made during interruptions().
	 */
	private int refusals;

	@Before
	public void setUp() throws Exception
	{
		servers = new A4SServers();
		// commit() writes synchronously, so the server URL and partner id are in place before any
		// task runs.
		ctx.getSharedPreferences("com.ad4screen.sdk", 0).edit().putString("server", servers.url()).putString("partnerId", "p1").commit();
		// The device id that appears as udid in event bodies and as sharedId in interruption
		// bodies.
		Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID, "aid");
	}

	@After
	public void tearDown()
	{
		servers.stop();
	}

	/**
	 * Runs an anonymous URLConnectionTask on the calling thread; with a null body it sends a GET,
	 * as the first test's received line shows, and each body passed to onResponse is appended to
	 * answers.
	 */
	private void request(final String url, final String body)
	{
		new URLConnectionTask()
		{
			protected String getUrl()
			{
				return url;
			}

			protected String getRequestBody()
			{
				return body;
			}

			protected void onResponse(String output)
			{
				answers.add(output);
			}
		}.run();
	}

	/**
	 * True when any log entry under the A4S tag contains the text; ShadowLog keeps every entry of
	 * the current test, so an earlier line can also match.
	 */
	private boolean logged(String text)
	{
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("A4S"))
			if (item.msg.contains(text))
				return true;
		return false;
	}

	/**
	 * Runs one InterruptionTask whose listener only counts refusals.
	 */
	private void interruptions()
	{
		new InterruptionTask(ctx, new InterruptionTask.InterruptionListener()
		{
			public void onRefused()
			{
				refusals++;
			}
		}).run();
	}

	@Test
	public void urlConnectionGetPostAndNon200()
	{
		request(servers.url() + "/TrackingWebview?partnerId=p1", null);
		// An unknown path with a body gets a non-200 answer, which must not reach onResponse.
		request(servers.url() + "/nothing", "<a/>");
		// Only the 200 answer reaches onResponse
		assertEquals(1, answers.size());
		assertTrue(answers.get(0).contains("A4STRK.finishTracking"));
		// received holds the raw request lines in order; index 0 is the GET sent first.
		assertTrue(servers.received.get(0).startsWith("GET /TrackingWebview?partnerId=p1"));
	}

	@Test
	public void eventSentAndErrorReported()
	{
		SdkConfig config = SdkConfig.getInstance(ctx);
		// Event type 42 with two detail strings; the body carries partner id, device id, type and
		// details as XML, and success is logged with the details joined by commas.
		new EventTask(ctx, config, 42, "a", "b").run();
		assertTrue(servers.received.get(0).contains("<partnerId>p1</partnerId><version>A2.4.3</version><udid>aid</udid><eventType>42</eventType>"
				+ "<details><string>a</string><string>b</string></details>"));
		assertTrue(logged("Send event Success { 42, [ a,b ]}"));

		// The server rejects type -1, and the failure log carries its error message and an empty
		// detail list.
		new EventTask(ctx, config, -1).run();
		assertTrue(logged("Send event Failure { -1, [  ]} with error : Unknown event type '-1'"));
	}

	@Test
	public void eventNeedsSharedIdAndAvailableService()
	{
		// First case: no Android id. The second case marks the event service unavailable with a
		// delay of 60. Neither sends anything, which one assertion checks for both.
		Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID, null);
		new EventTask(ctx, SdkConfig.getInstance(ctx, true), 1).run();
		Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID, "aid");
		WebServices.getInstance(ctx).setState(Service.EventWebservice, false);
		WebServices.getInstance(ctx).setDelay(Service.EventWebservice, 60);
		new EventTask(ctx, SdkConfig.getInstance(ctx, true), 1).run();
		assertTrue(servers.received.isEmpty());
		// Running again, but without a server set: nothing is sent
		WebServices.getInstance(ctx).setState(Service.EventWebservice, true);
		// The service is available again, but with no server URL in the preferences nothing is
		// sent.
		ctx.getSharedPreferences("com.ad4screen.sdk", 0).edit().remove("server").commit();
		new EventTask(ctx, SdkConfig.getInstance(ctx, true), 1).run();
		assertTrue(servers.received.isEmpty());
	}

	@Test
	public void interruptionsAppliedAndUnknownNamesSkipped()
	{
		// Three queued answers: a known service off with a delay of 3600, an unknown name that is
		// logged and skipped, and a service off with delay 0.
		servers.interrupt("EventWebservice", false, 3600);
		servers.interrupt("NoSuchService", false, 3600);
		servers.interrupt("TrackingWebview", false, 0);
		interruptions();
		WebServices services = WebServices.getInstance(ctx);
		assertTrue(servers.received.get(0).contains("<sendMessageApptrk><version>A2.4.3</version><partnerId>p1</partnerId><sharedId>aid</sharedId>"));
		assertFalse(services.isAvailable(Service.EventWebservice));
		// Stopped with no delay: available again at once
		assertTrue(services.isAvailable(Service.TrackingWebview));
		assertTrue(logged("Could not find service with name 'NoSuchService'"));
		assertEquals(0, refusals);
		// Answered: not asked again for a day
		interruptions();
		// Still one request in total, so the second run sent nothing.
		assertEquals(1, servers.received.size());
	}

	@Test
	public void refusalHeard()
	{
		// The server refuses: the listener hears it once, and the queued interruption is not
		// applied.
		servers.refuse("opted out");
		servers.interrupt("EventWebservice", false, 3600);
		interruptions();
		assertEquals(1, refusals);
		assertTrue(WebServices.getInstance(ctx).isAvailable(Service.EventWebservice));
	}
}

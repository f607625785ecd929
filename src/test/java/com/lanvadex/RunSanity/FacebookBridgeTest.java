/*
 * Each test first logs in with a cached token, then calls one static method of
 * FacebookSocialManager and waits for the matching native callback. The callback text puts the
 * request id first and then packs its results as key;value; pairs. setUp installs URL handlers
 * once per JVM and clears the Session's static context and active session, so no login carries
 * over. It then starts the game activity and fills GraphStandIn with one token, four users and a
 * friend list. Results arrive asynchronously, so waiting idles the main looper between short
 * sleeps.
 */
package com.lanvadex.RunSanity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import com.android.okhttp.HttpHandler;
import com.android.okhttp.HttpsHandler;
import com.android.okhttp.internal.tls.OkHostnameVerifier;
import com.facebook.AccessTokenSource;
import com.facebook.LoginActivity;
import com.facebook.Session;
import com.facebook.SharedPreferencesTokenCachingStrategy;
import com.facebook.TokenCachingStrategy;
import com.facebook.stub.GraphStandIn;
import com.facebook.widget.WebDialog;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import org.cocos2dx.lib.NativeCalls;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * The Facebook bridge as the game calls it: the game activity hands it over at start, each public
 * static method runs a task whose Graph calls go to the loopback stand-in, and the results are read
 * from what reached the game's native side.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FacebookBridgeTest {

	private RunSanity game;
	/**
	 * The loopback Graph server; its maps hold the tokens, users, friends, scores, feed, likes,
	 * requests and errors that the tests set or read.
	 */
	private GraphStandIn graph;

	@Before
	public void setUp() throws Exception {
		// URL.setURLStreamHandlerFactory may be set only once per JVM and throws an Error after
		// that; the Error is caught so later tests go on.
		try {
			// A device's own URL handlers (the JDK's refuse the SDK's chunked GET and DELETE).
			URL.setURLStreamHandlerFactory(p -> p.equals("https") ? new HttpsHandler() : p.equals("http") ? new HttpHandler() : null);
			HttpsURLConnection.setDefaultHostnameVerifier(OkHostnameVerifier.INSTANCE);
		} catch (Error alreadySet) {
		}
		// Nulled by reflection so that nothing from an earlier test's activity stays in Session.
		Field context = Session.class.getDeclaredField("staticContext");
		context.setAccessible(true);
		context.set(null, null);
		Session.setActiveSession(null);
		game = Robolectric.buildActivity(RunSanity.class).setup().get();
		graph = new GraphStandIn(FacebookSocialManager.mApplicationID);
		// Token T belongs to user 1.
		graph.tokens.put("T", "1");
		graph.users.put("1", new JSONObject("{name:'Ann Lee',first_name:Ann,last_name:Lee,email:'ann@x.org',gender:female,"
				+ "username:ann,location:{id:9,name:Rome},hometown:{name:Pisa}}"));
		graph.users.put("2", new JSONObject("{name:Bob,installed:true,location:{id:9}}"));
		graph.users.put("3", new JSONObject("{name:Cid}"));
		graph.users.put("4", new JSONObject("{name:Dan,installed:true}"));
		// User 1's friends: two marked installed and one not, used by the paging tests.
		graph.friends.put("1", Arrays.asList("2", "3", "4"));
		// Forgets the calls made while the activity was set up.
		NativeCalls.clear();
	}

	@After
	public void tearDown() {
		graph.stop();
	}

	/** The device holds a token from an earlier login; the game logs in with it. Gives the native calls. */
	private List<String> login(String... permissions) {
		// A cached token valid for one day (86,400,000 ms), from a web-view login, with the given
		// permissions, saved where the login looks for it.
		Bundle token = new Bundle();
		TokenCachingStrategy.putToken(token, "T");
		TokenCachingStrategy.putExpirationDate(token, new Date(System.currentTimeMillis() + 86400000L));
		TokenCachingStrategy.putLastRefreshDate(token, new Date());
		TokenCachingStrategy.putSource(token, AccessTokenSource.WEB_VIEW);
		TokenCachingStrategy.putPermissions(token, Arrays.asList(permissions));
		new SharedPreferencesTokenCachingStrategy(game).save(token);
		// 1 is the request id echoed first in nativeFBSessionRequestComplete.
		FacebookSocialManager.login(1);
		// Fails the test if the session has not opened by the end of the wait.
		assertTrue(until(() -> Session.getActiveSession().isOpened()));
		// One more idle, so callbacks posted when the session opened have run before the calls are
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> calls = NativeCalls.all();
		NativeCalls.clear();
		return calls;
	}

	private static boolean until(BooleanSupplier done) {
		// Up to 2000 checks 10 ms apart, about 20 s; it returns the final check so the caller can
		// assert on it.
		for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		return done.getAsBoolean();
	}

	/** The first call of that name the game's native side got (waiting for it), then forgets all. */
	private static String call(String name) {
		String[] found = new String[1];
		// The one-element array lets the lambda keep what it found; the first matching call wins.
		until(() -> (found[0] = NativeCalls.all().stream().filter(c -> c.startsWith(name + "(")).findFirst().orElse(null)) != null);
		// Clears every call, later ones included, so each call() sees only what comes after it.
		NativeCalls.clear();
		return found[0];
	}

	/** The user ends the dialog on screen at the given address, as its page would. */
	private static void finishDialog(String url) throws Exception {
		// WebDialog keeps its WebView in a private field; the URL is fed to that view's client as
		// a page redirect would be.
		Field field = WebDialog.class.getDeclaredField("webView");
		field.setAccessible(true);
		WebView web = (WebView) field.get(ShadowDialog.getLatestDialog());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
	}

	@Test
	public void loginReportsSuccessOncePublishingIsGranted() {
		// the user cancels the login screen: the game hears of the failure
		FacebookSocialManager.login(1);
		shadowOf(Looper.getMainLooper()).idle();
		// A cancelled login screen gives status 2 for request 1, and a later login with the cached
		// token gives 1.
		game.onActivityResult(shadowOf(game).getNextStartedActivityForResult().requestCode, Activity.RESULT_CANCELED, null);
		assertEquals("nativeFBSessionRequestComplete(1,2)", call("nativeFBSessionRequestComplete"));
		assertEquals(Arrays.asList("nativeFBSessionRequestComplete(1,1)"), login("publish_actions"));
	}

	@Test
	public void userDetailsOfMe() {
		login("publish_actions");
		FacebookSocialManager.getUserDetails("me", false, 2);
		// Fields come in a fixed order as name;value; pairs, with location and hometown reduced to
		// their names.
		assertEquals("nativeFBUserDetailsRequestComplete(2,token;T;id;1;email;ann@x.org;first_name;Ann;last_name;Lee;"
				+ "gender;female;username;ann;location;Rome;hometown;Pisa;)", call("nativeFBUserDetailsRequestComplete"));
		// the token and the user's data stay out of the device log
		assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains("ann@x.org")));
	}

	@Test
	public void friendsOfAllKinds() {
		login("publish_actions");
		FacebookSocialManager.getFriends(0, 10, 0, 3);
		// Every friend is listed with installed as 1 or 0, after request id 3.
		assertEquals("nativeFBFriendsRequestComplete(3,name;Bob;id;2;installed;1;name;Cid;id;3;installed;0;name;Dan;id;4;installed;1;)",
				call("nativeFBFriendsRequestComplete"));
	}

	@Test
	public void postScore() {
		login("publish_actions");
		FacebookSocialManager.postScore(1500, 4);
		assertEquals("nativeFBMessageRequestComplete(4,1)", call("nativeFBMessageRequestComplete"));
		// The score is stored under user 1 on the server.
		assertEquals(1500L, (long) graph.scores.get("1"));
	}

	@Test
	public void publishFeedStory() {
		login("publish_actions");
		// The title and link reach the posted feed entry.
		FacebookSocialManager.publishFeedStory("Won", "Level 3", "All stars", "https://x.org/b.png", "https://x.org/play", 5);
		assertEquals("nativeFBMessageRequestComplete(5,1)", call("nativeFBMessageRequestComplete"));
		assertEquals("Won", graph.feed.get(0).get("name"));
		assertEquals("https://x.org/play", graph.feed.get(0).get("link"));
	}

	@Test
	public void pageLike() {
		login("publish_actions");
		graph.likes.put("1", Arrays.asList("77"));
		// For a liked page, checkPageLike gives status 1 and isPageLiked gives true.
		FacebookSocialManager.checkPageLike("77", 6);
		assertEquals("nativeFBPageLikeRequestComplete(6,1)", call("nativeFBPageLikeRequestComplete"));
		FacebookSocialManager.isPageLiked("77", 6);
		assertEquals("nativePageLikedRequestCallComplete(6,true)", call("nativePageLikedRequestCallComplete"));
	}

	@Test
	public void feedDialogPublishedCancelledOrFailed() throws Exception {
		login("publish_actions");
		FacebookSocialManager.showFeedDialog("Won", "Level 3", "All stars", "https://x.org/b.png", "https://x.org/play", 7);
		// A post_id means published (1), cancel gives 3, and an error_code gives 2.
		finishDialog("fbconnect://success?post_id=1_5");
		assertEquals("nativeFBMessageRequestComplete(7,1)", call("nativeFBMessageRequestComplete"));
		FacebookSocialManager.showFeedDialog("Won", "", "", "", "", 7);
		finishDialog("fbconnect://cancel");
		assertEquals("nativeFBMessageRequestComplete(7,3)", call("nativeFBMessageRequestComplete"));
		FacebookSocialManager.showFeedDialog("Won", "", "", "", "", 7);
		finishDialog("fbconnect://success?error_code=100&error_message=Bad");
		assertEquals("nativeFBMessageRequestComplete(7,2)", call("nativeFBMessageRequestComplete"));
	}

	@Test
	public void requestDialogReportsTheRecipients() throws Exception {
		login("publish_actions");
		FacebookSocialManager.showRequestDialog("Play!", "2,4", "{\"requestType\":\"1\"}", 20, 21, 22, 8);
		// The recipients come from the to[] parameters and may come in either order; 22, the
		// argument before the request id, is echoed back.
		finishDialog("fbconnect://success?request=99&to%5B0%5D=2&to%5B1%5D=4");
		assertTrue(call("nativeRequestSentCallback").matches("nativeRequestSentCallback\\(8,22,(2;4;|4;2;)\\)"));
	}

	@Test
	public void appHighScores() {
		login("publish_actions");
		graph.scores.put("1", 50L);
		graph.scores.put("2", 70L);
		FacebookSocialManager.fetchHighScores(9);
		// Sorted from high to low: 70 comes before 50.
		assertEquals("nativeFBHighScoreRequestComplete(9,score;70;name;Bob;id;2;score;50;name;Ann Lee;id;1;)",
				call("nativeFBHighScoreRequestComplete"));
	}

	@Test
	public void receivedRequestReachesTheGameAndIsDeleted() throws Exception {
		login("publish_actions");
		FacebookSocialManager.setRequestReceiveCallback(10);
		graph.requests.put("r1", new JSONObject("{message:Hi,from:{id:2,name:Bob},data:'{\"requestType\":\"1\",\"item\":\"coin\"}'}"));
		// Request type 1, then the extra data fields as pairs; afterwards the request is deleted
		// from the server.
		FacebookSocialManager.fetchRequest("r1");
		assertEquals("nativeFacebookRequestReceived(10,2,Hi,Bob,item;coin;)", call("nativeFacebookRequestReceived"));
		assertTrue(until(() -> graph.requests.isEmpty()));
	}

	@Test
	public void deleteRequest() throws Exception {
		login("publish_actions");
		graph.requests.put("r2", new JSONObject("{message:Hi,from:{id:2,name:Bob}}"));
		FacebookSocialManager.deleteRequest("r2");
		assertTrue(until(() -> graph.requests.isEmpty()));
	}

	@Test
	public void missingPlacesKeepThePairsAligned() {
		login("publish_actions");
		FacebookSocialManager.getUserDetails("2", false, 11);
		// A missing place still gives its key with an empty value, so keys and values stay in
		// step; these other users get only token, id and places.
		assertEquals("nativeFBUserDetailsRequestComplete(11,token;T;id;2;location;;hometown;;)", call("nativeFBUserDetailsRequestComplete"));
		FacebookSocialManager.getUserDetails("3", false, 11);
		assertEquals("nativeFBUserDetailsRequestComplete(11,token;T;id;3;location;;hometown;;)", call("nativeFBUserDetailsRequestComplete"));
	}

	@Test
	public void installedFriendsArePagedHereOthersByTheServer() {
		login("publish_actions");
		// Installed friends are paged on the device, so these arguments give only user 4; the
		// other call's page comes from the server and gives only user 3.
		FacebookSocialManager.getFriends(1, 1, 1, 12);
		assertEquals("nativeFBFriendsRequestComplete(12,name;Dan;id;4;installed;1;)", call("nativeFBFriendsRequestComplete"));
		FacebookSocialManager.getFriends(2, 2, 0, 12);
		assertEquals("nativeFBFriendsRequestComplete(12,name;Cid;id;3;installed;0;)", call("nativeFBFriendsRequestComplete"));
	}

	@Test
	public void pageNotLikedOrLikesHidden() {
		login("publish_actions");
		graph.likes.put("1", Arrays.asList("77"));
		// A page not liked gives status 2 and false; with no likes recorded at all, the status is
		// 3.
		FacebookSocialManager.checkPageLike("78", 13);
		assertEquals("nativeFBPageLikeRequestComplete(13,2)", call("nativeFBPageLikeRequestComplete"));
		FacebookSocialManager.isPageLiked("78", 13);
		assertEquals("nativePageLikedRequestCallComplete(13,false)", call("nativePageLikedRequestCallComplete"));
		graph.likes.clear();
		FacebookSocialManager.checkPageLike("77", 13);
		assertEquals("nativeFBPageLikeRequestComplete(13,3)", call("nativeFBPageLikeRequestComplete"));
	}

	@Test
	public void requestTypeAndUnreadableRequests() throws Exception {
		login("publish_actions");
		FacebookSocialManager.setRequestReceiveCallback(14);
		// With no data, the type is 1 and there are no extras. An unknown requestType gives type 4
		// with the message and sender left blank. Both requests are deleted afterwards.
		graph.requests.put("g", new JSONObject("{message:Gift,from:{name:Bob}}"));
		graph.requests.put("x", new JSONObject("{message:Odd,from:{name:Bob},data:'{\"requestType\":\"duel\"}'}"));
		FacebookSocialManager.fetchRequest("g");
		assertEquals("nativeFacebookRequestReceived(14,1,Gift,Bob,)", call("nativeFacebookRequestReceived"));
		FacebookSocialManager.fetchRequest("x");
		assertEquals("nativeFacebookRequestReceived(14,4,,,)", call("nativeFacebookRequestReceived"));
		assertTrue(until(() -> graph.requests.isEmpty()));
	}

	@Test
	public void errorAnswers() {
		login("publish_actions");
		// Each error makes its call fail: status 2 for the score, an empty list for friends and
		// for scores, an exception name for the like check, and type 4 for a request that cannot
		// be fetched.
		graph.errors.put("me/scores", "(#200) Requires extended permission: publish_actions");
		graph.errors.put("me/friends", "(#2) Service temporarily unavailable");
		FacebookSocialManager.postScore(10, 15);
		assertEquals("nativeFBMessageRequestComplete(15,2)", call("nativeFBMessageRequestComplete"));
		FacebookSocialManager.getFriends(0, 10, 0, 15);
		assertEquals("nativeFBFriendsRequestComplete(15,)", call("nativeFBFriendsRequestComplete"));
		graph.errors.put(FacebookSocialManager.mApplicationID + "/scores", "(#2) Service temporarily unavailable");
		FacebookSocialManager.fetchHighScores(15);
		assertEquals("nativeFBHighScoreRequestComplete(15,)", call("nativeFBHighScoreRequestComplete"));
		graph.errors.put("me/likes/77", "(#2) Service temporarily unavailable");
		FacebookSocialManager.isPageLiked("77", 15);
		assertEquals("nativePageLikedRequestCallComplete(15,com.Facebook.Exception)", call("nativePageLikedRequestCallComplete"));
		FacebookSocialManager.setRequestReceiveCallback(15);
		FacebookSocialManager.fetchRequest("gone");
		assertEquals("nativeFacebookRequestReceived(15,4,,,)", call("nativeFacebookRequestReceived"));
	}

	@Test
	public void permissionsAreAskedAndTheEmailAnswerResumesDetails() {
		login("publish_actions");
		// Asking for email opens the login activity under REAUTH_ACTIVITY_CODE, and nothing
		// reaches the game until that activity answers.
		FacebookSocialManager.getUserDetails("me", true, 16);
		IntentForResult asked = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), asked.intent.getComponent().getClassName());
		assertEquals(FacebookSocialManager.REAUTH_ACTIVITY_CODE, asked.requestCode);
		assertEquals(0, NativeCalls.all().size());
		// Even a cancelled answer resumes the details request, email field included.
		game.onActivityResult(asked.requestCode, Activity.RESULT_CANCELED, null);
		assertTrue(call("nativeFBUserDetailsRequestComplete").startsWith("nativeFBUserDetailsRequestComplete(16,token;T;id;1;email;"));
		// A later login with no permissions cached reports nothing at once and opens the login
		// screen again.
		assertEquals(0, login().size());
		assertEquals(LoginActivity.class.getName(), shadowOf(game).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}
}

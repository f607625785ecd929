/*
 * Robolectric tests of the SDK's JSON layer: JsonSerializer2 round trips for Intent, Bundle,
 * Pattern and Cart, typed versus plain reading, JsonArchive persistence and batching, and the
 * display cap rule. The typed path passes true to both writeStream and readStream, so values carry
 * their Java class name and come back with the same type. The archive tests open a fresh
 * JsonArchive on the same file name to see what reached storage rather than what sits in memory.
 */
package com.ad4screen.sdk;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ad4screen.sdk.analytics.Cart;
import com.ad4screen.sdk.analytics.Item;
import com.ad4screen.sdk.common.json2.JsonArchive;
import com.ad4screen.sdk.common.json2.JsonSerializer2;
import com.ad4screen.sdk.config.SdkConfig;
import com.ad4screen.sdk.service.modules.inapp.model.DisplayStats;
import com.ad4screen.sdk.service.modules.inapp.model.Rule;
import com.ad4screen.sdk.service.modules.inapp.rules.DisplayCapRule;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** JSON serializers, JSON archive, display cap. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest
{
	/**
	 * One shared serializer instance for every test.
	 */
	private final JsonSerializer2 json = JsonSerializer2.getInstance();
	private final Context ctx = RuntimeEnvironment.getApplication();

	/**
	 * Writes the value to bytes and reads it back with the typed flag on both sides; the
	 * TypeReference carries the generic type that Class alone cannot express.
	 */
	private <T> T typedRoundTrip(Object value, TypeReference<T> type)
	{
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		json.writeStream(os, value, true);
		return json.readStream(type, new ByteArrayInputStream(os.toByteArray()), true);
	}

	@Test
	public void customSerializersRoundTripPlainAndTyped()
	{
		// An action, a data URI and extras of two types, so the URI and the extras must both
		// survive.
		Intent intent = new Intent("com.example.OPEN", Uri.parse("app://item/7")).putExtra("who", "me").putExtra("n", 3);
		Intent plain = json.readString(Intent.class, json.writeString(intent));
		Intent typed = typedRoundTrip(intent, new TypeReference<Intent>() {});
		// The plain and typed read paths must give equal intents.
		for (Intent back : new Intent[] { plain, typed })
		{
			// Comparing intent URI strings checks action, data and extras as one value.
			assertEquals(intent.toUri(Intent.URI_INTENT_SCHEME), back.toUri(Intent.URI_INTENT_SCHEME));
			assertEquals("me", back.getStringExtra("who"));
			assertEquals(3, back.getIntExtra("n", 0));
		}
		// An intent without extras reads back too
		assertEquals("app://item/8", json.readString(Intent.class, json.writeString(new Intent(null, Uri.parse("app://item/8")))).getDataString());

		Bundle bundle = new Bundle();
		bundle.putString("s", "x");
		bundle.putBoolean("b", true);
		bundle.putDouble("d", 1.5);
		Bundle inner = new Bundle();
		inner.putInt("i", 9);
		bundle.putBundle("inner", inner);
		// Mixed value types and a nested bundle must keep their types through a plain string round
		// trip.
		Bundle back = json.readString(Bundle.class, json.writeString(bundle));
		assertEquals("x", back.getString("s"));
		assertTrue(back.getBoolean("b"));
		assertEquals(1.5, back.getDouble("d"), 0);
		assertEquals(9, back.getBundle("inner").getInt("i"));

		assertEquals("a+b*", json.readString(Pattern.class, json.writeString(Pattern.compile("a+b*"))).pattern());
		// A bad regex fails to read: null, not an exception
		assertNull(json.readString(Pattern.class, "\"a(\""));

		// The cart id and the item's fields sit together in one flat object, in exactly this
		// order.
		assertEquals("{\"cartId\":\"c1\",\"articleId\":\"a1\",\"label\":\"Coins\",\"category\":\"packs\",\"currency\":\"EUR\",\"price\":1.99,\"quantity\":2}",
				json.writeString(new Cart("c1", new Item("a1", "Coins", "packs", "EUR", 1.99, 2))));
	}

	@Test
	public void typedDataMustBeReadTyped()
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		// A Long in an Object map: plain JSON would read 5 back as an Integer, so the typed write
		// records its class.
		map.put("n", 5L);
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		json.writeStream(os, map, true);
		// Read typed, the value comes back as the Long 5.
		assertEquals(5L, typedRoundTrip(map, new TypeReference<HashMap<String, Object>>() {}).get("n"));
		// Read plain, the typed Long is the ["java.lang.Long",5] wrapper
		assertTrue(json.readString(HashMap.class, os.toString()).get("n") instanceof List);
	}

	@Test
	public void archiveKeepsTypedValuesInItsFile()
	{
		// With useFilesDirectory set and the config fetched again, the archive file is expected in
		// the external files directory, as checked below.
		ctx.getSharedPreferences("com.ad4screen.sdk", 0).edit().putBoolean("useFilesDirectory", true).commit();
		SdkConfig.getInstance(ctx, true);
		// put returns the archive, so writes chain; batching is off here, so each put is stored at
		// once.
		new JsonArchive(ctx, "a.json").put("i", 5).put("l", 7L).put("s", "x");
		JsonArchive again = new JsonArchive(ctx, "a.json");
		assertEquals(5, again.getInt("i", 0));
		// i holds an int, so getLong gives its default: the getters do not convert between stored
		// types.
		assertEquals(0, again.getLong("i", 0));
		assertEquals(7L, again.getLong("l", 0));
		assertEquals("x", again.get(String.class, "s", null));
		assertTrue(new File(ctx.getExternalFilesDir(null), "a.json").exists());
		// clear() also empties storage, so a fresh instance finds no values.
		again.clear();
		assertTrue(new JsonArchive(ctx, "a.json").values.isEmpty());
	}

	@Test
	public void archiveBatchesWritesUntilSave()
	{
		JsonArchive archive = new JsonArchive(ctx, "b.json");
		archive.put("kept", true);
		// While batching is set, put and remove change only this instance until save().
		archive.batching = true;
		archive.put("k", 1);
		archive.remove("kept");
		// Fresh instances read storage, which still has the state from before the batch.
		assertTrue(new JsonArchive(ctx, "b.json").getBoolean("kept", false));
		assertEquals(0, new JsonArchive(ctx, "b.json").getInt("k", 0));
		// save() stores both batched changes together.
		archive.save();
		assertFalse(new JsonArchive(ctx, "b.json").getBoolean("kept", false));
		assertEquals(1, new JsonArchive(ctx, "b.json").getInt("k", 0));
		// save() ended the batch: the next put is written at once
		archive.put("k", 2);
		assertEquals(2, new JsonArchive(ctx, "b.json").getInt("k", 0));
	}

	@Test
	public void displayCap()
	{
		// A new Rule has no cap, so 3 displays pass; a cap of 4 passes and a cap of 3 fails, so
		// the count must stay below maxDisplays.
		Rule rule = new Rule();
		DisplayStats stats = new DisplayStats();
		stats.displayCount = 3;
		DisplayCapRule cap = new DisplayCapRule();
		assertTrue(cap.isValid(rule, stats));
		rule.maxDisplays = 4;
		assertTrue(cap.isValid(rule, stats));
		rule.maxDisplays = 3;
		assertFalse(cap.isValid(rule, stats));
	}
}

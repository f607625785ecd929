/*
 * Writes a main expansion zip with one entry into the app's OBB folder and registers the provider
 * under its authority. It then reads entries through content URIs whose path after the authority
 * is the entry's name inside the zip.
 */
package com.lanvadex.RunSanity;

import static org.junit.Assert.*;

import android.content.Context;
import android.net.Uri;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZipFileContentProviderTest {

	/**
	 * The authority here matches the one passed to setupContentProvider, and the part of the URI
	 * after the slash is the entry path.
	 */
	private static final String BASE = "content://com.lanvadex.RunSanity.ZipFileContentProvider/";

	@Test
	public void readsEntryOfMainExpansionZipByContentUri() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		ShadowEnvironment.addExternalDir("sdcard"); // a device's shared storage, which holds the OBB folder
		// The test depends on the provider finding the zip under this name in getObbDir: main,
		// version 1, then the package.
		File obb = new File(ctx.getObbDir(), "main.1.com.lanvadex.RunSanity.obb");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(obb))) {
			zip.putNextEntry(new ZipEntry("music/theme.ogg"));
			zip.write("track bytes".getBytes("UTF-8"));
		}
		Robolectric.setupContentProvider(ZipFileContentProvider.class, "com.lanvadex.RunSanity.ZipFileContentProvider");

		try (InputStream in = ctx.getContentResolver().openInputStream(Uri.parse(BASE + "music/theme.ogg"))) {
			assertEquals("track bytes", new String(in.readAllBytes(), "UTF-8"));
		}
		try {
			// An entry the zip lacks surfaces from the resolver as FileNotFoundException, so
			// fail() runs only if the open returns a stream.
			ctx.getContentResolver().openInputStream(Uri.parse(BASE + "music/none.ogg"));
			fail();
		} catch (FileNotFoundException expected) {
		}
	}
}

/*
 * Small working replacement for the Play expansion-file library's
 * com.android.vending.expansion.zipfile.APEZProvider (not served): a content provider serving the
 * entries of the app's main expansion zip, main.<versionCode>.<package>.obb in the app's OBB folder.
 * content://<authority>/<entry path> opens that entry: its bytes are copied to a cache file that is
 * opened read-only and then unlinked. An entry that isn't there is a FileNotFoundException.
 */
package com.android.vending.expansion.zipfile;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public abstract class APEZProvider extends ContentProvider {

	public abstract String getAuthority();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return "vnd.android.cursor.item/asset";
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		Context context = getContext();
		int versionCode;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new FileNotFoundException(e.getMessage());
		}
		File obb = new File(context.getObbDir(), "main." + versionCode + "." + context.getPackageName() + ".obb");
		String path = uri.getPath() == null ? "" : uri.getPath().replaceFirst("^/", "");
		try (ZipFile zip = new ZipFile(obb)) {
			ZipEntry entry = zip.getEntry(path);
			if (entry == null || entry.isDirectory()) {
				throw new FileNotFoundException(path + " not in " + obb);
			}
			File out = File.createTempFile("apez", null, context.getCacheDir());
			try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0; ) {
					os.write(buf, 0, n);
				}
				return ParcelFileDescriptor.open(out, ParcelFileDescriptor.MODE_READ_ONLY);
			} finally {
				out.delete();
			}
		} catch (FileNotFoundException e) {
			throw e;
		} catch (IOException e) {
			throw new FileNotFoundException(e.toString());
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}
}

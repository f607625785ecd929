/*
 * Serves files from the app's expansion zip through a content provider registered under this fixed
 * authority.
 */
package com.lanvadex.RunSanity;

import com.android.vending.expansion.zipfile.APEZProvider;

public class ZipFileContentProvider extends APEZProvider {

	@Override
	public String getAuthority() {
		return "com.lanvadex.RunSanity.ZipFileContentProvider";
	}

}

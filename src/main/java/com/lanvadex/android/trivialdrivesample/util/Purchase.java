/*
 * Parses a purchase's json with optString, so a missing productId, developerPayload or
 * purchaseToken becomes an empty string and only malformed json throws; mToken is what
 * consumeAsync sends.
 */
package com.lanvadex.android.trivialdrivesample.util;

import org.json.JSONException;
import org.json.JSONObject;

/** One in-app purchase, read from the billing service's INAPP_PURCHASE_DATA json. */
public class Purchase {
	String mSku;
	String mDeveloperPayload;
	String mToken;

	Purchase(String jsonPurchaseInfo) throws JSONException {
		JSONObject o = new JSONObject(jsonPurchaseInfo);
		mSku = o.optString("productId");
		mDeveloperPayload = o.optString("developerPayload");
		mToken = o.optString("purchaseToken");
	}

	public String getSku() {
		return mSku;
	}

	public String getDeveloperPayload() {
		return mDeveloperPayload;
	}
}

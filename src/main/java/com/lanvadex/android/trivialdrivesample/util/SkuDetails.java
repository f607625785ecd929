package com.lanvadex.android.trivialdrivesample.util;

import org.json.JSONException;
import org.json.JSONObject;

/** One product's details, read from the json the billing service's getSkuDetails lists. */
public class SkuDetails {
	String mSku;
	String mPrice;

	SkuDetails(String jsonSkuDetails) throws JSONException {
		JSONObject o = new JSONObject(jsonSkuDetails);
		mSku = o.optString("productId");
		mPrice = o.optString("price");
	}

	public String getPrice() {
		return mPrice;
	}
}

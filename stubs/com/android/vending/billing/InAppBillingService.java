/*
 * Stand-in for Google Play's in-app billing service (the Play Store app's, bound with the action
 * com.android.vending.billing.InAppBillingService.BIND): the binder a device's Play Store hands out.
 * It holds the app's 17 products with their prices and the purchases the account owns. It answers
 * unpaid: nothing is owned and the purchase screen returns no purchase, unless the caller (a test)
 * pays for an item with pay() before answering the screen, or marks one owned with own().
 * answer() is what the purchase screen (the buy intent's activity) sends back to the app.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.app.Instrumentation.ActivityResult;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class InAppBillingService extends IInAppBillingService.Stub {

	static final String PURCHASE_SCREEN = "com.android.vending.billing.PURCHASE";

	private static final String[] PRODUCTS = {
		"rs_pack_coins_runsanity_1", "$0.99", "rs_pack_coins_runsanity_2", "$1.99",
		"rs_pack_coins_runsanity_3", "$4.99", "rs_pack_coins_runsanity_4", "$9.99",
		"rs_pack_coins_runsanity_5", "$19.99", "rs_pack_multi_coins", "$2.99",
		"rs_pack_runsanity_allcostums_unlimited", "$4.99", "rs_pack_runsanity_allpowerups_unlimited", "$4.99",
		"rs_pack_runsanity_beginner", "$1.99", "rs_pack_runsanity_energydrink_unlimited", "$0.99",
		"rs_pack_runsanity_energyshield_unlimited", "$0.99", "rs_pack_runsanity_fastrecovery_unlimited", "$0.99",
		"rs_pack_runsanity_intermediate", "$2.99", "rs_pack_runsanity_magnet_unlimited", "$0.99",
		"rs_pack_runsanity_pgm", "$1.99", "rs_pack_runsanity_shoes_unlimited", "$0.99",
		"rs_pack_runsanity_speedstart_unlimited", "$0.99",
	};

	private final Context context;
	private final Map<String, String> prices = new LinkedHashMap<String, String>();
	private final Map<String, JSONObject> owned = new LinkedHashMap<String, JSONObject>();
	private final Set<String> paying = new HashSet<String>();
	private int orders = 0;

	public InAppBillingService(Context context) {
		this.context = context;
		for (int i = 0; i < PRODUCTS.length; i += 2)
			prices.put(PRODUCTS[i], PRODUCTS[i + 1]);
	}

	/** The user will pay for sku on its next purchase screen. */
	public synchronized void pay(String sku) {
		paying.add(sku);
	}

	/** The account owns sku, bought earlier. */
	public synchronized void own(String sku) {
		record(sku, context.getPackageName(), "");
	}

	/** The purchase screen's answer to the buy intent: the purchase if the user paid, else cancelled. */
	public synchronized ActivityResult answer(Intent screen) {
		String sku = screen.getStringExtra("sku");
		Intent data = new Intent();
		if (!paying.remove(sku)) {
			data.putExtra("RESPONSE_CODE", 1);
			return new ActivityResult(Activity.RESULT_CANCELED, data);
		}
		data.putExtra("RESPONSE_CODE", 0);
		data.putExtra("INAPP_PURCHASE_DATA", record(sku, screen.getStringExtra("packageName"),
				screen.getStringExtra("developerPayload")).toString());
		return new ActivityResult(Activity.RESULT_OK, data);
	}

	private JSONObject record(String sku, String packageName, String payload) {
		try {
			JSONObject p = new JSONObject().put("orderId", "GPA.0000-" + (++orders)).put("packageName", packageName)
					.put("productId", sku).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
					.put("developerPayload", payload).put("purchaseToken", UUID.randomUUID().toString());
			owned.put(sku, p);
			return p;
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Bundle response(int code) {
		Bundle b = new Bundle();
		b.putInt("RESPONSE_CODE", code);
		return b;
	}

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type) {
		return apiVersion >= 3 ? 0 : 3;
	}

	@Override
	public synchronized Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
		ArrayList<String> details = new ArrayList<String>();
		try {
			for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST"))
				if (prices.containsKey(sku))
					details.add(new JSONObject().put("productId", sku).put("type", type).put("price", prices.get(sku)).toString());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		Bundle b = response(0);
		b.putStringArrayList("DETAILS_LIST", details);
		return b;
	}

	@Override
	public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		if (!prices.containsKey(sku))
			return response(4);
		if (owned.containsKey(sku))
			return response(7);
		Intent screen = new Intent(PURCHASE_SCREEN).setPackage("com.android.vending").putExtra("sku", sku)
				.putExtra("packageName", packageName).putExtra("developerPayload", developerPayload);
		Bundle b = response(0);
		b.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, ++orders, screen, PendingIntent.FLAG_IMMUTABLE));
		return b;
	}

	@Override
	public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		ArrayList<String> data = new ArrayList<String>();
		for (JSONObject p : owned.values())
			data.add(p.toString());
		Bundle b = response(0);
		b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
		return b;
	}

	@Override
	public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		for (Map.Entry<String, JSONObject> e : owned.entrySet())
			if (e.getValue().optString("purchaseToken").equals(purchaseToken)) {
				owned.remove(e.getKey());
				return 0;
			}
		return 8;
	}
}

/*
 * Wraps the billing service in callback-style calls that depend on one order of use: startSetup
 * binds the service, and once connected it sets mService, which the later billing calls read.
 * launchPurchaseFlow stores a request code and listener, and the matching handleActivityResult
 * call takes and clears them, so only the latest launch's listener is held. queryInventoryAsync
 * and consumeAsync pass a snapshot of mService to the single worker thread and send their results
 * back through report, which posts to the main thread. dispose unbinds and clears mService, after
 * which queued results are dropped instead of delivered.
 */
package com.lanvadex.android.trivialdrivesample.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender.SendIntentException;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * In-app billing through Google Play's billing service (API version 3): binds the service, checks
 * that billing is supported, reads product details and owned purchases, runs the purchase screen and
 * consumes purchases. The service's calls block, so queries and consumption run one after another on
 * a worker thread and report on the main thread. Purchase signatures are not checked.
 */
public class IabHelper {
	/**
	 * The service's own codes are zero or above; the helper's codes below are negative so they can
	 * never collide with them.
	 */
	static final int BILLING_RESPONSE_RESULT_OK = 0;
	static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	/**
	 * getResponseDesc has no entry for negative codes, so this shows as "-1001:Helper error".
	 */
	static final int IABHELPER_REMOTE_EXCEPTION = -1001;
	static final int IABHELPER_BAD_RESPONSE = -1002;
	static final int IABHELPER_SEND_INTENT_FAILED = -1004;
	static final int IABHELPER_UNKNOWN_ERROR = -1008;

	static final int API_VERSION = 3;
	static final String ITEM_TYPE_INAPP = "inapp";
	static final String RESPONSE_CODE = "RESPONSE_CODE";
	static final String RESPONSE_GET_SKU_DETAILS_LIST = "DETAILS_LIST";
	static final String RESPONSE_BUY_INTENT = "BUY_INTENT";
	static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
	static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
	static final String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";
	static final String GET_SKU_DETAILS_ITEM_LIST = "ITEM_ID_LIST";

	/**
	 * Entry n describes service code n, e.g. code 7 gives "7:Item Already Owned"; getResponseDesc
	 * relies on this index order.
	 */
	private static final String[] RESPONSE_DESC = ("0:OK/1:User Canceled/2:Unknown/3:Billing Unavailable/"
			+ "4:Item unavailable/5:Developer Error/6:Error/7:Item Already Owned/8:Item not owned").split("/");

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	Context mContext;
	boolean mDebugLog = false;
	IInAppBillingService mService;
	ServiceConnection mServiceConn;
	int mRequestCode;
	OnIabPurchaseFinishedListener mPurchaseListener;
	/**
	 * Bound to the main looper, so listeners posted here run on the main thread whatever thread
	 * finished the work.
	 */
	final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * One thread runs the queued queries and consumes strictly in the order submitted, so two
	 * blocking service calls never overlap; the daemon flag keeps it from holding the VM open.
	 */
	final ExecutorService mWorker = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "IabHelper");
			t.setDaemon(true);
			return t;
		}
	});

	/** base64PublicKey would verify purchase signatures; this app checks none. */
	public IabHelper(Context ctx, String base64PublicKey) {
		// Only the application context is kept; base64PublicKey is not stored anywhere.
		mContext = ctx.getApplicationContext();
	}

	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}

	void logDebug(String msg) {
		if (mDebugLog)
			Log.d("IabHelper", msg);
	}

	static String getResponseDesc(int code) {
		// Example: 3 gives "3:Billing Unavailable", while 9 or -1004 fall outside the table and
		// give "9:Helper error" or "-1004:Helper error".
		return code >= 0 && code < RESPONSE_DESC.length ? RESPONSE_DESC[code] : code + ":Helper error";
	}

	/** Binds the billing service; the listener hears whether in-app billing can be used. */
	public void startSetup(final OnIabSetupFinishedListener listener) {
		mServiceConn = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				// mService is set before the support check, so the other calls can use the service
				// even when the check below reports an error.
				mService = IInAppBillingService.Stub.asInterface(service);
				IabResult result;
				try {
					// ServiceConnection callbacks arrive on the main thread, so this blocking
					// check runs there.
					int response = mService.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
					result = new IabResult(response, response == BILLING_RESPONSE_RESULT_OK
							? "Setup successful." : "Error checking for billing v3 support.");
				} catch (RemoteException e) {
					result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing.");
				}
				logDebug(result.toString());
				listener.onIabSetupFinished(result);
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				// Once cleared, new queries and consumes report BILLING_UNAVAILABLE, and results
				// already queued through report are dropped.
				mService = null;
			}
		};
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		List<ResolveInfo> services = mContext.getPackageManager().queryIntentServices(serviceIntent, 0);
		// A missing service, an empty match or a refused bind is reported right away from
		// startSetup; a successful bind reports later from onServiceConnected. Clearing
		// mServiceConn keeps dispose from unbinding a connection that never existed.
		if (services == null || services.isEmpty()
				|| !mContext.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE)) {
			mServiceConn = null;
			listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
					"Billing service unavailable on device."));
		}
	}

	public void dispose() {
		if (mServiceConn != null)
			mContext.unbindService(mServiceConn);
		mServiceConn = null;
		mService = null;
		mPurchaseListener = null;
		// Tasks already queued still run, but their results go through report and are dropped
		// because mService is now null.
		mWorker.shutdown();
	}

	/** Opens the purchase screen for sku; its answer comes back through handleActivityResult. */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		IabResult result;
		try {
			Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
			int response = getResponseCode(buyIntentBundle);
			if (response == BILLING_RESPONSE_RESULT_OK) {
				PendingIntent pendingIntent = buyIntentBundle.getParcelable(RESPONSE_BUY_INTENT);
				// The request code and listener are stored only when the buy intent is OK; every
				// other outcome reaches the listener synchronously on the calling thread.
				mRequestCode = requestCode;
				mPurchaseListener = listener;
				act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
				return;
			}
			result = new IabResult(response, "Unable to buy item");
		} catch (SendIntentException e) {
			// Cleared so a later activity result with this request code is not taken as this
			// purchase's answer.
			mPurchaseListener = null;
			result = new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent.");
		} catch (RemoteException e) {
			result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow");
		}
		logDebug(result.toString());
		listener.onIabPurchaseFinished(result, null);
	}

	/** Reads the purchase screen's answer; false when requestCode is not the purchase flow's. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Returning false lets the caller handle results for other request codes; clearing the
		// listener before calling it means each launch is answered at most once.
		if (requestCode != mRequestCode || mPurchaseListener == null)
			return false;
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		mPurchaseListener = null;
		// A null Intent counts as a cancel, while extras without RESPONSE_CODE count as OK through
		// getResponseCode.
		int response = data == null ? BILLING_RESPONSE_RESULT_USER_CANCELED : getResponseCode(data.getExtras());
		// Example: RESULT_CANCELED with code 0 becomes 1 (User Canceled), but RESULT_CANCELED with
		// code 7 stays 7.
		if (resultCode != Activity.RESULT_OK && response == BILLING_RESPONSE_RESULT_OK)
			response = BILLING_RESPONSE_RESULT_USER_CANCELED;
		String purchaseData = data == null ? null : data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
		IabResult result;
		Purchase purchase = null;
		if (response != BILLING_RESPONSE_RESULT_OK) {
			result = new IabResult(response, "Problem purchasing item.");
		} else if (purchaseData == null) {
			// An OK answer must still carry the purchase json; without it no Purchase can be
			// built.
			result = new IabResult(IABHELPER_UNKNOWN_ERROR, "IAB returned null purchaseData");
		} else {
			try {
				purchase = new Purchase(purchaseData);
				result = new IabResult(response, "Success");
			} catch (JSONException e) {
				result = new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data.");
			}
		}
		logDebug(result.toString());
		listener.onIabPurchaseFinished(result, purchase);
		return true;
	}

	/** Reads the owned purchases and, if querySkuDetails, the details of them and of moreSkus. */
	public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreSkus,
			final QueryInventoryFinishedListener listener) {
		// The field is read once so the worker task keeps this binder even if dispose or a
		// disconnect clears mService meanwhile.
		final IInAppBillingService service = mService;
		if (service == null) {
			// No service bound (setup failed): the listener hears it on the main thread (report() would drop it).
			final IabResult r = new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "IAB helper is not set up.");
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					listener.onQueryInventoryFinished(r, null);
				}
			});
			return;
		}
		mWorker.execute(new Runnable() {
			@Override
			public void run() {
				final Inventory inv = new Inventory();
				IabResult result;
				try {
					// Owned purchases come first because querySkuDetails also asks for the SKUs
					// that this step puts into inv.
					int response = queryPurchases(service, inv);
					if (response == BILLING_RESPONSE_RESULT_OK && querySkuDetails)
						response = querySkuDetails(service, inv, moreSkus);
					result = new IabResult(response, response == BILLING_RESPONSE_RESULT_OK
							? "Inventory refresh successful." : "Error refreshing inventory.");
				} catch (RemoteException e) {
					result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.");
				} catch (JSONException e) {
					result = new IabResult(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
				}
				final IabResult r = result;
				// inv is handed over even on failure, so it may hold only the pages read before
				// the error.
				report(new Runnable() {
					@Override
					public void run() {
						listener.onQueryInventoryFinished(r, inv);
					}
				});
			}
		});
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		final IInAppBillingService service = mService;
		if (service == null) {
			final IabResult r = new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "IAB helper is not set up.");
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					listener.onConsumeFinished(purchase, r);
				}
			});
			return;
		}
		mWorker.execute(new Runnable() {
			@Override
			public void run() {
				IabResult result;
				try {
					// The service identifies the purchase by its token; the SKU only appears in
					// the message.
					int response = service.consumePurchase(API_VERSION, mContext.getPackageName(), purchase.mToken);
					result = new IabResult(response, (response == BILLING_RESPONSE_RESULT_OK
							? "Successful consume of sku " : "Error consuming sku ") + purchase.getSku());
				} catch (RemoteException e) {
					result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while consuming. PurchaseInfo: " + purchase.getSku());
				}
				final IabResult r = result;
				report(new Runnable() {
					@Override
					public void run() {
						listener.onConsumeFinished(purchase, r);
					}
				});
			}
		});
	}

	/** Runs a listener on the main thread, unless the helper was disposed meanwhile. */
	void report(final Runnable call) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Checked at delivery time on the main thread, so a dispose between the worker
				// finishing and this post suppresses the listener call.
				if (mService != null)
					call.run();
			}
		});
	}

	/**
	 * Reads the owned purchases page by page, passing back each page's continuation token until it
	 * is null or empty. A failing page returns its code and leaves earlier pages in inv; a
	 * repeated SKU replaces the earlier purchase in the map.
	 */
	int queryPurchases(IInAppBillingService service, Inventory inv) throws RemoteException, JSONException {
		String continueToken = null;
		do {
			Bundle owned = service.getPurchases(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, continueToken);
			int response = getResponseCode(owned);
			if (response != BILLING_RESPONSE_RESULT_OK)
				return response;
			for (String purchaseData : owned.getStringArrayList(RESPONSE_INAPP_PURCHASE_DATA_LIST))
				inv.addPurchase(new Purchase(purchaseData));
			continueToken = owned.getString(INAPP_CONTINUATION_TOKEN);
		} while (!TextUtils.isEmpty(continueToken));
		return BILLING_RESPONSE_RESULT_OK;
	}

	int querySkuDetails(IInAppBillingService service, Inventory inv, List<String> moreSkus)
			throws RemoteException, JSONException {
		// Owned SKUs come first and moreSkus adds only new ones, e.g. owned [a] and moreSkus [a,
		// b] give [a, b], all sent in one request.
		ArrayList<String> skus = new ArrayList<String>(inv.getAllOwnedSkus());
		if (moreSkus != null)
			for (String sku : moreSkus)
				if (!skus.contains(sku))
					skus.add(sku);
		Bundle query = new Bundle();
		query.putStringArrayList(GET_SKU_DETAILS_ITEM_LIST, skus);
		Bundle details = service.getSkuDetails(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, query);
		int response = getResponseCode(details);
		if (response != BILLING_RESPONSE_RESULT_OK)
			return response;
		for (String json : details.getStringArrayList(RESPONSE_GET_SKU_DETAILS_LIST))
			inv.addSkuDetails(new SkuDetails(json));
		return BILLING_RESPONSE_RESULT_OK;
	}

	/** The service's RESPONSE_CODE; none means OK. */
	static int getResponseCode(Bundle b) {
		// A null bundle or a missing key counts as OK; any Number, Integer or Long, is narrowed to
		// int, and any other type becomes IABHELPER_BAD_RESPONSE.
		Object o = b == null ? null : b.get(RESPONSE_CODE);
		if (o == null)
			return BILLING_RESPONSE_RESULT_OK;
		return o instanceof Number ? ((Number) o).intValue() : IABHELPER_BAD_RESPONSE;
	}
}

package com.ad4screen.sdk.common.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ad4screen.sdk.Log;
import com.ad4screen.sdk.common.compat.CompatDispatch;
import com.ad4screen.sdk.common.QueryParam;

/**
 * WebView focused HTTP Request task
 * 
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebViewLoader extends BaseLoader
{
	/** Web URL to load **/
	private final String url;

	/** Parameters **/
	private final QueryParam[] params;

	/** Context **/
	private final Context context;

	/** Web Client used to log webview lifecycle **/
	private final WebViewClient webViewClient = new WebViewClient()
		{
			@Override
			public void onPageFinished( WebView view, String url )
			{
				super.onPageFinished(view, url);
				Log.internal("Webview loaded url : " + url);
			}

			@Override
			public void onReceivedError( WebView view, int errorCode, String description, String failingUrl )
			{
				super.onReceivedError(view, errorCode, description, failingUrl);
				Log.internal("Webview failed to load url '" + failingUrl + "' with error " + errorCode + " '" + description + "'");
			}

			@Override
			public boolean shouldOverrideUrlLoading( WebView view, String url )
			{
				view.loadUrl(url);
				return true;
			}
	};

	/**
	 * WebView HTTP Request constructor
	 * 
	 * @param context
	 * @param url
	 * @param params
	 */
	public WebViewLoader( final Context context, final String url, final QueryParam... params )
	{
		this.context = context;
		this.url = url;
		this.params = params;
	}

	/**
	 * Overriding this method allows the injection of a Javascript Bridge
	 * 
	 * @return the bridge object, or null for none
	 */
	protected Object getJavascriptBridge()
	{
		return null;
	}

	/**
	 * Overriding this method makes the request be sent with the returned encoder
	 * 
	 * @return BodyEncoder, or null for a plain load
	 */
	protected CompatDispatch.WebViewCompat.BodyEncoder getTrackingSetup()
	{
		return null;
	}

	/**
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public void load()
	{
		final WebView webView = new WebView(context);
		final Object bridge = getJavascriptBridge();
		final CompatDispatch.WebViewCompat.BodyEncoder trackingSetup = getTrackingSetup();

		webView.setWebViewClient(webViewClient);
		if( bridge != null )
		{
			webView.addJavascriptInterface(bridge, "A4STRK");
		}
		webView.getSettings().setJavaScriptEnabled(true);

		if( trackingSetup == null )
		{
			CompatDispatch.WebViewCompat.loadGetRequest(webView, url, params);
		}
		else
		{
			CompatDispatch.WebViewCompat.postRequest(webView, url, trackingSetup, params);
		}
	}
}

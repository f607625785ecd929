package com.ad4screen.sdk.common;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL encoding and joining of texts.
 */
public final class UrlCodec
{
	/**
	 * Encodes a text for a URL query in UTF-8; null gives an empty text.
	 */
	public static String encode(String text)
	{
		if (text == null)
		{
			return "";
		}
		try
		{
			return URLEncoder.encode(text, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			// Every Java platform has UTF-8.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Joins the parts with the separator; null parts give an empty text.
	 */
	public static String join(String separator, String... parts)
	{
		return parts == null ? "" : TextUtils.join(separator, parts);
	}
}

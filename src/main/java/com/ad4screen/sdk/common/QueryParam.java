package com.ad4screen.sdk.common;

/**
 * A key/value pair of a request.
 */
public class QueryParam
{
	public final String key;
	public final String value;

	public QueryParam(String key, String value)
	{
		this.key = key;
		this.value = value;
	}
}

package com.ad4screen.sdk.service.modules.inapp.model;

/**
 * How an in-app message has been shown so far.
 */
public class DisplayStats
{
	public int displayCount;
}

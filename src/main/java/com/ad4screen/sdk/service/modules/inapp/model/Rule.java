package com.ad4screen.sdk.service.modules.inapp.model;

/**
 * When an in-app message may be shown.
 */
public class Rule
{
	/** Most times the message may be shown, or null for no cap */
	public Integer maxDisplays;
}

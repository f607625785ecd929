/*
 * Stand-in for the PlayHaven SDK's PHConfig (the PlayHaven service is not part of this project): the
 * publisher token and secret the requests are sent with.
 */
package com.playhaven.src.common;

public class PHConfig {
	public static String token;
	public static String secret;
}

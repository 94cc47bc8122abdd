/*
 * Holds one cookie in static fields shared by the whole process; it is parsed from a header string
 * and rebuilt for sending.
 */
package com.dalrator.sdk.http;

/**
 * The session cookie the app sends with every request (see EngineUtils.executeRequest).
 */
public class CookieManager {

	public static String name;
	public static String value;

	/** Keeps "name=value" from a cookie or a Set-Cookie header; attributes after ';' are dropped. */
	public static void setCookie(String cookie) {
		// Example: "sid=abc; Path=/" keeps "sid=abc", so name is sid and value abc; a pair without
		// '=' becomes the name with an empty value, and a null cookie throws.
		String pair = cookie.split(";")[0].trim();
		int eq = pair.indexOf('=');
		name = eq < 0 ? pair : pair.substring(0, eq);
		value = eq < 0 ? "" : pair.substring(eq + 1);
	}

	/** "name=value", or null when no cookie is kept. */
	public static String getCookie() {
		return name == null ? null : name + "=" + value;
	}
}

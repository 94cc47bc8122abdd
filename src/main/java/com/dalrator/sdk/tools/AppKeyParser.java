/*
 * Turns a JSON response body into an AppConfig.
 */
package com.dalrator.sdk.tools;

import org.json.JSONObject;

import com.dalrator.sdk.handler.AppConfig;

public class AppKeyParser {

	/** Reads {"uniKey","appId","modifyTime","pushTitle"}; null when the body does not parse. */
	public static AppConfig parseAppConfig(String body) {
		try {
			JSONObject json = new JSONObject(body);
			return new AppConfig(json.getString("uniKey"), json.getString("appId"),
					json.getString("modifyTime"), json.getString("pushTitle"));
		} catch (Exception e) {
			return null;
		}
	}
}

/*
 * Immutable value holding the four strings of an app key configuration; they are set once through
 * the constructor and only read afterwards.
 */
package com.dalrator.sdk.handler;

/** The app key configuration the server answers: unique key, app id, modify time, push title. */
public class AppConfig {
	private String uniKey;
	private String appId;
	private String modifyTime;
	private String pushTitle;

	/**
	 * Values are stored as given, with no null or format checks.
	 */
	public AppConfig(String uniKey, String appId, String modifyTime, String pushTitle) {
		this.uniKey = uniKey;
		this.appId = appId;
		this.modifyTime = modifyTime;
		this.pushTitle = pushTitle;
	}

	public String getUniKey() {
		return uniKey;
	}

	public String getAppId() {
		return appId;
	}

	public String getModifyTime() {
		return modifyTime;
	}

	public String getPushTitle() {
		return pushTitle;
	}
}

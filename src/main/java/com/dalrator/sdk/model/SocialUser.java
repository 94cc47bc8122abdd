/*
 * Read-only user record built only through parse, which copies six fields out of a JSON object
 * string; there are no setters.
 */
package com.dalrator.sdk.model;

import org.json.JSONObject;

/**
 * The author of an item or rating, as the server sends it in "socialUser".
 */
public class SocialUser {

	private long userId;
	private String account;
	private String displayName;
	private String nickName;
	private String avatarUrl;
	private String facebookId;

	/**
	 * Null when json is empty or not a JSON object.
	 */
	public static SocialUser parse(String json) {
		try {
			JSONObject o = new JSONObject(json);
			SocialUser user = new SocialUser();
			// A missing or non-numeric userId yields 0 rather than a failure.
			user.userId = o.optLong("userId");
			// Missing text fields stay null because of the null fallback, so callers must check
			// each getter.
			user.account = o.optString("account", null);
			user.displayName = o.optString("displayName", null);
			user.nickName = o.optString("nickName", null);
			user.avatarUrl = o.optString("avatarUrl", null);
			user.facebookId = o.optString("facebookId", null);
			return user;
		} catch (Exception e) {
			return null;
		}
	}

	public long getUserId() {
		return userId;
	}

	public String getAccount() {
		return account;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getNickName() {
		return nickName;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getFacebookId() {
		return facebookId;
	}
}

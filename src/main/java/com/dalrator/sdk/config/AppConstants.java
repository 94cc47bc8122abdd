/*
 * Global mutable configuration read across the SDK. The static block derives the endpoint URLs
 * from the initially empty serverUrl, so they start as bare paths; init later puts in the stored
 * server address through EngineUtils.setServerUrl, which rebuilds them, and turns the dp icon and
 * title-bar sizes into pixels. The URL fields are copies, so setting serverUrl directly without
 * calling buildUrls leaves them on the old address.
 */
package com.dalrator.sdk.config;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dalrator.sdk.engine.EngineUtils;
import com.dalrator.sdk.engine.ResourceLookup;
import com.dalrator.sdk.engine.SpotliveEngine;

/**
 * App-wide settings: server addresses (all built from serverUrl), colours, sizes, setting names
 * and the flags the screens share.
 */
public class AppConstants {

	public static String serverUrl = "";
	public static String itemsUrl;
	public static String appKeyUrl;
	public static String ratingUrl;
	public static String submitOrderUrl;

	// Colours
	public static int textColor = 0xFF333333;
	public static int mainTextColor = 0xFF222222;
	public static int primaryTextColor = 0xFF333333;
	public static int secondaryTextColor = 0xFF888888;
	public static int subTextColor = 0xFF999999;
	public static int defaultColor = 0xFF9E9E9E;

	// Sizes: text in sp, the others in pixels (set for the screen by init)
	public static int baseTextSize = 17;
	public static int defaultTextSize = 16;
	public static int titleBarHeight = 72;
	public static int iconSize = 48;

	// Image requests: the source tag of each kind of picture, and the picture shown until it loads
	public static String sourceTag = "app";
	public static String imageLoadType = "shop";
	public static String defaultImageParam = "item";
	public static String thumbnailSize = "car";
	public static String imageSpec = "gallery";
	public static String imageServerId = "user";
	public static int defaultImageRes = android.R.drawable.ic_menu_gallery;
	public static int defaultImageId = android.R.drawable.ic_menu_gallery;
	public static String splashKey = "R.drawable.splash";

	/** Parent id of the first-level items (the tabs). */
	public static Long requestType = 0L;

	// Setting names (name, domain) and preference keys
	public static String appKeyPrefix = "appkey_";
	public static String catalogKey = "catalog";
	public static String pushTokenName = "push_token_name";
	public static String pushTokenDomain = "push_token_domain";
	public static String settingsName = "old_appkey_url_name";
	public static String settingsDomain = "old_appkey_url_domain";
	public static String localeFlagKey = "locale_fixed";
	public static String localeKey = "locale";

	public static String pushToken = "";
	public static String language = "";
	public static int gcmMode = 0;
	public static int platformFlag = 0;
	public static int platformMode = 0;
	public static boolean loggedIn = false;
	public static boolean appVisible = false;
	public static boolean homeTabActive = false;
	public static boolean navigationLocked = false;

	static {
		// Runs at class load, so the URL fields are never null, only relative paths, until a
		// server address is set.
		buildUrls();
	}

	/** Builds every server address from serverUrl; called again whenever serverUrl changes. */
	public static void buildUrls() {
		itemsUrl = serverUrl + "/mob-item/items";
		appKeyUrl = serverUrl + "/mob-app/config?appkey=";
		ratingUrl = serverUrl + "/mob-rating";
		submitOrderUrl = serverUrl + "/mob-order/submit";
	}

	/** Takes the stored server address and sizes the icons and title bar for the screen. */
	public static void init() {
		// Reads "server_url" from nextUiPreferences, falling back to the current serverUrl, so
		// init needs SpotliveEngine's preferences to be set first.
		EngineUtils.setServerUrl(SpotliveEngine.nextUiPreferences.getString("server_url", serverUrl));
		// Example: density 2.0 gives iconSize 64 and titleBarHeight 96; the int casts drop any
		// fraction.
		float density = Resources.getSystem().getDisplayMetrics().density;
		iconSize = (int) (32 * density);
		titleBarHeight = (int) (48 * density);
	}

	public static void setLanguage(String lang) {
		language = lang;
	}

	public static Bitmap loadResourceBitmap(Context context, int resId) {
		// BitmapFactory gives null when the resource cannot be decoded as a bitmap.
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}

	/** The splash picture, named by its resource ("R.drawable.x"). */
	public static Bitmap loadSplashBitmap(Context context, String key) {
		// ResourceLookup.getId throws unless its R class is set and the name resolves, so a bad
		// key fails here with an exception instead of returning null.
		return loadResourceBitmap(context, ResourceLookup.getId(key));
	}
}

/*
 * Static helpers for module activities: read the saved server address, set the window background,
 * and lock the orientation.
 */
package com.dalrator.sdk.ui.module.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;

import com.dalrator.sdk.engine.ResourceLookup;

public class ModuleHelper {

	/** The server address setting ("next_ui" preferences, key server_url); "" when unset. */
	public static String loadServerUrl(Context context) {
		return context.getSharedPreferences("next_ui", Context.MODE_PRIVATE).getString("server_url", "");
	}

	public static void applyTheme(Activity activity) {
		// The color is looked up by its resource name through ResourceLookup, so a resource under
		// that name must exist.
		activity.getWindow().setBackgroundDrawableResource(ResourceLookup.getId("R.color.c1_window_background"));
	}

	public static void applyOrientation(Activity activity) {
		// Locks the activity to portrait whatever the device rotation.
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
}

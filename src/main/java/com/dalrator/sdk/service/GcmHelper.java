/*
 * Looks up the device's GCM registration id.
 */
package com.dalrator.sdk.service;

import android.content.Context;

import com.google.android.gcm.GCMRegistrar;

public class GcmHelper {

	/** The device's GCM registration id, "" when it has none. */
	public static String getRegistrationId(Context context) {
		// checkDevice throws when the device cannot use GCM, so the lookup never runs there.
		GCMRegistrar.checkDevice(context);
		return GCMRegistrar.getRegistrationId(context);
	}
}

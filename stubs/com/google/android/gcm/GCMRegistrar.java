// Stands in for Google Cloud Messaging's client library (gcm.jar, com.google.android.gcm.GCMRegistrar):
// this host has no GCM service, so the device is never registered.
package com.google.android.gcm;

import android.content.Context;

public final class GCMRegistrar {

	/**
	 * Never throws; GCM's checkDevice throws on unsupported devices.
	 */
	public static void checkDevice(Context context) {
	}

	/** The registration id, "" when the device is not registered. */
	public static String getRegistrationId(Context context) {
		return "";
	}

	public static void onDestroy(Context context) {
	}
}

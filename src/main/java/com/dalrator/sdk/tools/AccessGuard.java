/*
 * Limits clicks with one timestamp shared across the whole app.
 */
package com.dalrator.sdk.tools;

import android.os.SystemClock;

/** Lets one click through and refuses the next ones for a short time (no double opening). */
public class AccessGuard {
	private static final long INTERVAL = 500;
	private static long lastClick = -INTERVAL;

	public static synchronized boolean isClickAllowed() {
		long now = SystemClock.uptimeMillis();
		// After a click passes at 1000 ms, one at 1400 is refused and one at 1500 passes; refused
		// clicks do not move the window.
		if (now < lastClick + INTERVAL) {
			return false;
		}
		lastClick = now;
		return true;
	}

	public static boolean isAllowed() {
		return isClickAllowed();
	}

	public static synchronized void reset() {
		lastClick = -INTERVAL;
	}
}

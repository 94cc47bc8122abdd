/*
 * Thin wrapper over Android Log, switched off by a shared static release flag.
 */
package com.dalrator.sdk.tools;

import android.util.Log;

/** Log output, silent in release mode. */
public class Logger {
	public static boolean releaseMode = false;
	/** Set once the business module has been shown; later opens of that layout show the mall. */
	public static boolean businessModuleShown = false;

	public static void log(String tag, String msg) {
		if (!releaseMode) {
			// log writes at info level and debug at debug level; both are skipped once releaseMode
			// is true.
			Log.i(tag, msg);
		}
	}

	public static void debug(String tag, String msg) {
		if (!releaseMode) {
			Log.d(tag, msg);
		}
	}
}
